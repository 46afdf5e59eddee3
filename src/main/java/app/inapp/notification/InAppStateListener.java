/*
 * Search state listener whose opened and closed callbacks do nothing; the constructor ignores its
 * activity.
 */
package app.inapp.notification;

import com.privonex.health.hppatient.modules.inappnotifications.ui.InAppActivity;

import app.toolbar.ToolbarController;

public class InAppStateListener implements ToolbarController.SearchStateListener {
    public InAppStateListener(InAppActivity activity) {
    }

    @Override
    public void onSearchOpened() {
    }

    @Override
    public void onSearchClosed() {
    }
}
