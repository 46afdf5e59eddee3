/*
 * Handles a long press on a medication row. If the medication at the bound index allows deletion
 * and the host is the main medication list, it shows a delete dialog for the medication's id with
 * a result listener holding the activity and the index. If deletion is not allowed it shows a
 * short toast. It always returns true, so the press is consumed and no click follows.
 */
package medication.list;

import android.view.View;
import android.widget.Toast;

import app.ui.handlers.AppUtils;
import app.medication.listener.MedicationDeleteResultListener;
import phr.view.delete.DeleteDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;

public class MedicationLongClickListener implements View.OnLongClickListener {
    public final int position;

    public final MedicationMainListAdapter adapter;

    public MedicationLongClickListener(MedicationMainListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean canDelet = adapter.medications.get(position).isCanDelete();
        if (canDelet) {
            // In any other host activity nothing is shown, but the press is still consumed.
            if (adapter.activity instanceof MedicationMainListActivity) {
                MedicationMainListActivity activity = (MedicationMainListActivity) adapter.activity;
                int pos = position;
                DeleteDialog deleteDialog = new DeleteDialog(activity);
                // The deletable flag comes from the adapter's medications list, but the id comes
                // from the activity's filteredMedications at the same index, so the two lists have
                // to line up entry for entry.
                deleteDialog.show(activity.filteredMedications.get(pos).getId(),
                        new MedicationDeleteResultListener(activity, pos));
            }
        } else {
            AppUtils.showCustomToast(adapter.activity,
                    adapter.activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);
        }

        return true;
    }
}
