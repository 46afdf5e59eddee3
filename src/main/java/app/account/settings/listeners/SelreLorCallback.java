/*
 * Toolbar listener for the SelreLor settings screen where only back does anything, and it finishes
 * the activity. Search, menu item and menu clicks are ignored, so the toolbar offers no other
 * action here.
 */
package app.account.settings.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.settings.ui.SelreLorSettingsActivity;

public class SelreLorCallback implements ToolbarController.ToolbarListener {
    public final SelreLorSettingsActivity activity;

    public SelreLorCallback(SelreLorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {
        // intentionally left empty
    }

    @Override
    public void onMenuItemClick() {
        // intentionally left empty
    }

    @Override
    public void onMenuClick() {
        // intentionally left empty
    }
}
