/*
 * Toolbar callback for the contact detail screen. Back sends the screen's current contact model to
 * the caller under the "MODEL" extra with RESULT_OK. The menu item opens the edit form preloaded
 * with that same model, and the menu button asks the user to confirm deleting the contact by its
 * id. Search submit does nothing.
 */
package emergency.contact.listeners;

import android.app.Activity;
import android.content.Intent;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.AddEmergencyContact;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyDetailViewActivity;

import appointment.action.AppointmentActions;

import app.toolbar.ToolbarController;

public class ContactDetailActionListener implements ToolbarController.ToolbarListener {
    public final EmergencyDetailViewActivity activity;

    public ContactDetailActionListener(EmergencyDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // RESULT_OK and the model are returned on every back press, even when nothing changed, so
        // callers must not treat OK as proof of an edit.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("MODEL", activity.contactModel);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String text) {

    }

    @Override
    public void onMenuItemClick() {
        Intent in = new Intent(
                activity,
                AddEmergencyContact.class
        );
        // The model goes under the same "MODEL" key that the form and this screen use for results,
        // and the form's reply comes back under the detail screen's requestCode.
        in.putExtra("MODEL", activity.contactModel);
        activity.startActivityForResult(in, activity.requestCode);
    }

    @Override
    public void onMenuClick() {
        // The confirmation dialog is shown on the activity held by the detail screen and takes its
        // text from that activity's resources; the contact id tells the dialog which entry to
        // delete.
        Activity hostActivity = activity.activity;
        AppointmentActions.showConfirmDialog(hostActivity, hostActivity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_Emergency), activity.contactModel.getId());
    }
}
