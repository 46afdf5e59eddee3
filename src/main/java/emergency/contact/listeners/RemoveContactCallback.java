/*
 * Delete callback bound to one list position; when the server confirms the delete, it removes that
 * entry from the list screen's contacts and refreshes the empty state, and failures are ignored.
 */
package emergency.contact.listeners;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyContactMainListActivity;

import phr.view.delete.DeleteDialog;

public class RemoveContactCallback implements DeleteDialog.DeleteCallback {
    public final EmergencyContactMainListActivity activity;
    public final int position;

    public RemoveContactCallback(EmergencyContactMainListActivity activity, int position) {

        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDeleted(String response) {
        try {
            // An out-of-range position throws, but the exception is caught and logged so the
            // empty-state refresh below still runs.
            activity.contacts.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.listView.updateEmptyState();
    }

    @Override
    public void onFailure(String message) {
    }
}
