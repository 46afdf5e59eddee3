/*
 * Handles a long press on a medical report row. If the report at that index allows deletion and
 * the adapter's activity is the main report list, it shows a delete dialog for the report's id,
 * with a callback that holds the activity and the index. If deletion is not allowed it shows a
 * short toast instead. It always returns true, so the press is consumed and no click follows.
 */
package medicalreport.list;

import android.view.View;
import android.widget.Toast;

import app.ui.handlers.AppUtils;
import app.medicalreport.callback.MedicalReportRemoveCallback;
import phr.view.delete.DeleteDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportsMainListActivity;

public class MedicalReportLongClickListener implements View.OnLongClickListener {
    public final int position;

    public final MedicalReportsAdapter adapter;

    public MedicalReportLongClickListener(MedicalReportsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean canDelet = adapter.reports.get(position).isCanDelete();
        if (canDelet) {
            // If the host is any other activity, nothing is shown, but the press is still
            // consumed.
            if (adapter.activity instanceof MedicalReportsMainListActivity) {
                MedicalReportsMainListActivity activity = (MedicalReportsMainListActivity) adapter.activity;
                int pos = position;
                DeleteDialog deleteDialog = new DeleteDialog(activity);
                // The deletable flag comes from the adapter's list, but the id comes from the
                // activity's reports list at the same index, so the two lists have to line up
                // entry for entry.
                deleteDialog.show(activity.reports.get(pos).getId(),
                        new MedicalReportRemoveCallback(activity, pos));
            }
        } else {
            AppUtils.showCustomToast(adapter.activity,
                    adapter.activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);
        }

        return true;
    }
}
