/*
 * Delete-dialog callback for the medication list. On a successful delete it removes the row at the
 * captured position from the filtered list, then refreshes the empty state; failures are ignored.
 */
package app.medication.listener;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;

import phr.view.delete.DeleteDialog;

public class MedicationDeleteResultListener implements DeleteDialog.DeleteCallback {

    public final MedicationMainListActivity activity;
    public final int position;

    public MedicationDeleteResultListener(MedicationMainListActivity activity, int position) {

        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(String response) {

    }

    @Override
    public void onDeleted(String response) {
        try {
            // An out-of-range position is caught and logged, so the empty-state refresh below
            // still runs.
            activity.filteredMedications.remove(position);
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        activity.medicationList.updateEmptyState();
    }
}
