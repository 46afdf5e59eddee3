/*
 * Search-state listener for the medication detail screen; it keeps no reference to the activity,
 * and opening or closing search does nothing.
 */
package app.medication.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationDetailViewActivity;

public class MedicationDetailEmptyListener implements ToolbarController.SearchStateListener {

    public MedicationDetailEmptyListener(MedicationDetailViewActivity activity) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
