/*
 * Search-state listener for the notification settings screen that ignores both search events and
 * does not keep the screen passed to its constructor.
 */
package app.account.settings.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.settings.ui.NotificationSettings;

public class NotificationSettingsEmptyCallback implements ToolbarController.SearchStateListener {

    public NotificationSettingsEmptyCallback(NotificationSettings notificationSettings) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
