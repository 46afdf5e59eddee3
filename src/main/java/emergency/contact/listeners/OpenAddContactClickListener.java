/*
 * Click handler for the add button on the contact list. It opens the add-contact form with no
 * extras, which the save response handler treats as a new contact, and waits for the result under
 * the list screen's editRequestCode.
 */
package emergency.contact.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.AddEmergencyContact;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyContactMainListActivity;

public class OpenAddContactClickListener implements View.OnClickListener {
    public final EmergencyContactMainListActivity activity;

    public OpenAddContactClickListener(EmergencyContactMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent(activity, AddEmergencyContact.class);
        activity.startActivityForResult(in, activity.editRequestCode);
    }
}
