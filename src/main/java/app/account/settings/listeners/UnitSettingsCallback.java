/*
 * Toolbar listener for the unit settings screen. Only back does anything, finishing the activity,
 * and search submit and both menu events are ignored.
 */
package app.account.settings.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class UnitSettingsCallback implements ToolbarController.ToolbarListener {

    public final UnitSettings settings;

    public UnitSettingsCallback(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onBack() {
        settings.finish();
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
