/*
 * Reacts to the long-term checkbox on the third add-medication screen by setting
 * activity.editMode, which ActivityThreeSubmitClick sends as the longTerm field.
 */
package app.medication.listener;

import android.view.View;

import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityThree;

public class ActivityThreeLongTermCheckListener implements CompoundCheckBox.ClickListener {
    public final AddMedicationActivityThree activity;

    public ActivityThreeLongTermCheckListener(AddMedicationActivityThree activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checking clears any end date already entered before the flag is set. Unchecking only
        // clears the flag and does not bring back a date.
        if(((CompoundCheckBox)v).isChecked()) {
            activity.toDateEditText.setText("");
            activity.editMode = true;
        } else {
            activity.editMode = false;
        }
    }
}
