/*
 * Search state listener for PrescriptionsDetailsActivity that ignores its constructor argument and
 * reacts to neither search opening nor search closing.
 */
package app.prescriptions.listeners;

import com.privonex.health.hppatient.modules.prescriptions.ui.PrescriptionsDetailsActivity;

import app.toolbar.ToolbarController;

public class PrescriptionsDetailsNoopCallback implements ToolbarController.SearchStateListener {
    public PrescriptionsDetailsNoopCallback(PrescriptionsDetailsActivity prescriptionsDetailsActivity) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
