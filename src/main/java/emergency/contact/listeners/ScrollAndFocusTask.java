/*
 * Runnable for the add-contact screen that scrolls the form to its top and then requests focus on
 * the contact name field.
 */
package emergency.contact.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.AddEmergencyContact;

public class ScrollAndFocusTask implements Runnable {

    public final AddEmergencyContact activity;

    public ScrollAndFocusTask(AddEmergencyContact activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_UP);
        activity.findViewById(R.id.editTextContactNameContact).requestFocus();
    }
}
