/*
 * No-op search-state listener for the first add-medication screen; the constructor discards the
 * activity it is given.
 */
package app.medication.listener;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityOne;

import app.toolbar.ToolbarController;

public class ActivityOneEmptyCallback implements ToolbarController.SearchStateListener {
    public ActivityOneEmptyCallback(AddMedicationActivityOne activity) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
