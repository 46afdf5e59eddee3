/*
 * Runnable that scrolls the single-screen form to the top and gives focus to the medication-name
 * field.
 */
package app.medication.listener;

import android.widget.ScrollView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

public class SingleNewFocusNameRunnable implements Runnable {
    public final AddMedicationSingleNew activity;

    public SingleNewFocusNameRunnable(AddMedicationSingleNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Scrolling comes first, so the top of the form is in view when the name field takes
        // focus.
        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
        activity.findViewById(R.id.editTextNameOfMedication).requestFocus();
    }
}
