/*
 * Check-box listener for the long-term option on the single add-medication screen. Checking it
 * fills the end-date field with the long-term label and sets the long-term flag; unchecking clears
 * both.
 */
package app.medication.listener;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

public class AddMedicationSingleLongTermListener implements CompoundCheckBox.ClickListener {

    public final AddMedicationSingleNew activity;

    @Override
    public void onClick(View v) {
        // The cast assumes the listener is attached only to a CompoundCheckBox; any other view
        // throws ClassCastException.
        CompoundCheckBox checkBox =(CompoundCheckBox) v;
        if(checkBox.isChecked()) {
            activity.endDateEditText.setText(activity.getString(R.string.add_medication_long_term));
            activity.isLongTerm = true;
        } else {
            activity.isLongTerm = false;
            activity.endDateEditText.setText("");
        }
    }

    public AddMedicationSingleLongTermListener(AddMedicationSingleNew activity) {

        this.activity = activity;
    }
}
