/*
 * Handles a long press on a surgery row. If the model allows deletion and the adapter's activity
 * is the surgeries list, it shows a delete dialog for the record's id with a response listener
 * given the activity and row position; a non-deletable row gets a short "cannot delete" toast. The
 * event is always consumed.
 */
package app.phr.surgeries.list;

import android.view.View;
import android.widget.Toast;

import phr.view.delete.DeleteDialog;
import app.jalsalio.surgery.ui.SurgeryDeleteResponseListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresMainListActivity;

import app.ui.handlers.AppUtils;

public class SurgeriesLongClickListener implements View.OnLongClickListener {

    public final SurgeriesAdapter adapter;

    public final int position;

    public SurgeriesLongClickListener(SurgeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The flag comes from adapter.items but the id below from activity.models at the same
        // index, so both lists must hold the same records in the same order.
        if (adapter.items.get(position).isCanDelete()) {
            // For a deletable row under any other activity type nothing happens: no dialog and no
            // toast.
            if (this.adapter.activity instanceof SurgeriesProceduresMainListActivity) {
                SurgeriesProceduresMainListActivity activity = (SurgeriesProceduresMainListActivity) this.adapter.activity;
                new DeleteDialog(activity).show(activity.models.get(this.position).getId(), new SurgeryDeleteResponseListener(activity, this.position));
            }
        } else {
            AppUtils.showCustomToast(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);
        }
        // Returning true consumes the long press, so the row's click listener is not also fired.
        return true;
    }
}
