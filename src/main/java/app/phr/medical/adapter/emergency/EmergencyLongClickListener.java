/*
 * Handles a long press on an emergency contact row. A deletable contact opens a delete dialog for
 * its id, with a RemoveContactCallback given the row position; any other contact gets a short
 * "cannot delete" toast.
 */
package app.phr.medical.adapter.emergency;

import android.view.View;
import android.widget.Toast;

import emergency.contact.listeners.RemoveContactCallback;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyContactMainListActivity;

import app.ui.handlers.AppUtils;
import phr.view.delete.DeleteDialog;

public class EmergencyLongClickListener implements View.OnLongClickListener {

    public final EmergencyContactAdapter adapter;
    public final int position;

    public EmergencyLongClickListener(EmergencyContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.items.get(position).isCanDelete()) {
            // Deletion is offered only when the host is EmergencyContactMainListActivity; in any
            // other host, a long press on a deletable contact does nothing visible.
            if (adapter.activity instanceof EmergencyContactMainListActivity) {
                EmergencyContactMainListActivity activity = ((EmergencyContactMainListActivity) adapter.activity);
                // The id is read from the activity's contacts at the same position, so that list
                // and the adapter's items must line up by index.
                new DeleteDialog(activity).show(activity.contacts.get(position).getId(), new RemoveContactCallback(activity, position));
            }
        } else {
            AppUtils.showCustomToast(adapter.activity, adapter.activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);
        }
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
