/*
 * Handles a long press on a vaccination row. A deletable row under the vaccinations list activity
 * opens a delete dialog for the record's id, with a response listener given the activity and row
 * position; a non-deletable row gets a short "cannot delete" toast. The event is always consumed.
 */
package app.phr.vaccination.list;

import android.view.View;
import android.widget.Toast;

import phr.view.delete.DeleteDialog;
import app.jalsalio.vaccination.ui.VaccinationDeleteResponseListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationMainListActivity;

import app.ui.handlers.AppUtils;

public class VaccinationLongClickListener implements View.OnLongClickListener {

    public final VaccinationAdapter adapter;

    public final int position;

    public VaccinationLongClickListener(VaccinationAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The delete flag comes from adapter items but the id from activity.vaccinations at the same
        // index; the two lists must line up.
        if (adapter.items.get(position).isCanDelete()) {
            // For a deletable row under any other activity type nothing happens: no dialog and no
            // toast.
            if (this.adapter.activity instanceof VaccinationMainListActivity) {
                VaccinationMainListActivity activity = (VaccinationMainListActivity) this.adapter.activity;
                // The record id comes from activity.vaccinations, while the response listener gets
                // the same position for use once the dialog answers.
                new DeleteDialog(activity).show(activity.vaccinations.get(this.position).getId(), new VaccinationDeleteResponseListener(activity, this.position));
            }
        } else {
            AppUtils.showCustomToast(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);
        }
        // Returning true consumes the long press, so the row's click listener does not also open
        // the detail screen.
        return true;
    }
}
