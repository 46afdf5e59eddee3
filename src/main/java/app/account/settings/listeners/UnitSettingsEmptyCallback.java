/*
 * Search-state listener for the unit settings screen that ignores both events and does not keep
 * the screen passed to its constructor.
 */
package app.account.settings.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class UnitSettingsEmptyCallback implements ToolbarController.SearchStateListener {

    public UnitSettingsEmptyCallback(UnitSettings settings) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }

}
