/*
 * Empty SearchStateListener for PrescriptionsMainListActivity; the activity is accepted but not
 * stored, and opening or closing search triggers nothing.
 */
package app.prescriptions.listeners;

import com.privonex.health.hppatient.modules.prescriptions.ui.PrescriptionsMainListActivity;

import app.toolbar.ToolbarController;

public class PrescriptionsMainListNoopCallback implements ToolbarController.SearchStateListener {

    public PrescriptionsMainListNoopCallback(PrescriptionsMainListActivity prescriptionsMainListActivity) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
