/*
 * Search-state listener for the second add-medication screen; it keeps no reference to the
 * activity, and opening or closing search does nothing.
 */
package app.medication.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;

public class AddMedicationTwoEmptyListener implements ToolbarController.SearchStateListener {

    public AddMedicationTwoEmptyListener(AddMedicationActivityTwo activity) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
