/*
 * Handles a long press on an allergy row. An entry flagged as deletable opens a delete dialog for
 * its id, with an AllergyRemoveResponseHandler given the row position; any other entry gets a
 * short "cannot delete" toast.
 */
package app.phr.medical.adapter.allergy;

import android.view.View;
import android.widget.Toast;

import app.jalsalio.allergies.AllergyRemoveResponseHandler;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergiesMainListActivity;

import app.ui.handlers.AppUtils;
import phr.view.delete.DeleteDialog;

public class AllergyLongClickListener implements View.OnLongClickListener {

    public final AllergiesAdapter adapter;
    public final int position;

    public AllergyLongClickListener(AllergiesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.items.get(position).isCanDelete()) {
            // Deletion is offered only when the host is AllergiesMainListActivity; in any other
            // host, a long press on a deletable entry does nothing visible.
            if (adapter.activity instanceof AllergiesMainListActivity) {
                AllergiesMainListActivity activity = ((AllergiesMainListActivity) adapter.activity);
                // The id is read from the activity's allergyModels at the same position, so that
                // list and the adapter's items must line up by index.
                new DeleteDialog(activity).show(activity.allergyModels.get(position).getId(), new AllergyRemoveResponseHandler(activity, position));
            }
        } else {
            AppUtils.showCustomToast(adapter.activity, adapter.activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);
        }
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
