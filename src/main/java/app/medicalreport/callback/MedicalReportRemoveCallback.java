/*
 * Delete callback that, once a report is deleted, removes the entry at the captured adapter
 * position from the list activity's reports and refreshes the empty state. Failures are ignored.
 */
package app.medicalreport.callback;

import phr.view.delete.DeleteDialog;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportsMainListActivity;

public class MedicalReportRemoveCallback implements DeleteDialog.DeleteCallback {

    public final MedicalReportsMainListActivity activity;
    public final int position;

    public MedicalReportRemoveCallback(MedicalReportsMainListActivity activity, int itemAdapterPosition) {
        this.activity = activity;
        this.position = itemAdapterPosition;
    }

    @Override
    public void onFailure(String result) {

    }

    @Override
    public void onDeleted(String result) {
        try {
            // An out-of-range position throws here but is caught and logged, and the empty-state
            // refresh below still runs.
            activity.reports.remove(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        activity.reportListView.updateEmptyState();
    }
}
