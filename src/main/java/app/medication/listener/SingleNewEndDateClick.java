/*
 * Opens the activity's date picker for the end-date field of the single-screen form.
 */
package app.medication.listener;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

public class SingleNewEndDateClick implements View.OnClickListener {
    public final AddMedicationSingleNew activity;

    public SingleNewEndDateClick(AddMedicationSingleNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While smsCheckBox is checked, the click does nothing and the end date is left unchanged.
        if (!activity.smsCheckBox.isChecked()) {
            activity.showDatePicker(activity.endDateEditText);
        }
    }
}
