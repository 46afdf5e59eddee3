/*
 * Opens a date picker for the end-date field of the third add-medication screen and writes the
 * picked date into that field through DatePickerTextListener.
 */
package app.medication.listener;

import android.view.View;

import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityThree;

public class ActivityThreeEndDateClick implements View.OnClickListener {
    public final AddMedicationActivityThree activity;

    public ActivityThreeEndDateClick(AddMedicationActivityThree activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While smsCheckBox is checked, the click is ignored and the end date is left as it is.
        if (!activity.smsCheckBox.isChecked()) {
            FloatingEditText text = activity.toDateEditText;
            activity.showDateDialog(new DatePickerTextListener(activity, text));
        }
    }
}
