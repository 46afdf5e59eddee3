/*
 * Opens a date picker for the start-date field of the third add-medication screen and writes the
 * chosen date into it through DatePickerTextListener.
 */
package app.medication.listener;

import android.view.View;

import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityThree;

public class ActivityThreeStartDateClick implements View.OnClickListener {
    public final AddMedicationActivityThree activity;

    public ActivityThreeStartDateClick(AddMedicationActivityThree activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the end-date click, no checkbox condition applies, so the start date can always
        // be changed.
        FloatingEditText text = activity.fromDateEditText;
        activity.showDateDialog(new DatePickerTextListener(activity, text));
    }
}
