/*
 * Click listener that asks the single add-medication screen to show its date picker for the
 * start-date field.
 */
package app.medication.listener;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

public class AddMedicationSingleSaveClickListener implements View.OnClickListener  {

    public final AddMedicationSingleNew activity;

    @Override
    public void onClick(View v) {
        // The picker is bound to startDateEditText, never the end-date field.
        activity.showDatePicker(activity.startDateEditText);
    }

    public AddMedicationSingleSaveClickListener(AddMedicationSingleNew activity) {

        this.activity = activity;
    }
}
