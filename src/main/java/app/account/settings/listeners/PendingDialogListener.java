/*
 * Search-state listener for the toolbar whose open and close callbacks both do nothing, so
 * toggling search triggers no action.
 */
package app.account.settings.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class PendingDialogListener implements ToolbarController.SearchStateListener {
    public PendingDialogListener(MyAccountSettings settings) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
