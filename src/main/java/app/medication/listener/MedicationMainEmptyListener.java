/*
 * Search-state listener for the medication list screen; it keeps no reference to the activity, and
 * opening or closing search does nothing.
 */
package app.medication.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;

public class MedicationMainEmptyListener implements ToolbarController.SearchStateListener {

    public MedicationMainEmptyListener(MedicationMainListActivity activity) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
