/*
 * Toolbar listener for the main settings screen. Only back does anything, finishing the activity,
 * and search submit, menu and menu-item events are ignored.
 */
package app.account.settings.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.settings.ui.SettingsActivity;

public class SettingsPresenterCallback implements ToolbarController.ToolbarListener {

    public final SettingsActivity activity;

    public SettingsPresenterCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String key) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
