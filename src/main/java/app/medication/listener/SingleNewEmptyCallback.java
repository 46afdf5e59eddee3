/*
 * No-op search-state listener for the single-screen add-medication form; the constructor keeps no
 * reference to the activity.
 */
package app.medication.listener;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

import app.toolbar.ToolbarController;

public class SingleNewEmptyCallback implements ToolbarController.SearchStateListener {
    public SingleNewEmptyCallback(AddMedicationSingleNew activity) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
