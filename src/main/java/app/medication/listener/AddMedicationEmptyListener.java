/*
 * Search-state listener for the third add-medication screen; it keeps no reference to the
 * activity, and opening or closing search does nothing.
 */
package app.medication.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityThree;

public class AddMedicationEmptyListener implements ToolbarController.SearchStateListener {

    public AddMedicationEmptyListener(AddMedicationActivityThree activity) {

    }

    @Override
    public void onSearchOpened() {
    }

    @Override
    public void onSearchClosed() {
    }
}
