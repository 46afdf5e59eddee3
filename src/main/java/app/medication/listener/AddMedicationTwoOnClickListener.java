/*
 * Plain click listener that asks the second add-medication screen to add a dosage, the same action
 * the ripple-button save listener performs.
 */
package app.medication.listener;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;

public class AddMedicationTwoOnClickListener implements View.OnClickListener{

    public final AddMedicationActivityTwo activity;

    @Override
    public void onClick(View v) {
        activity.addDosage();
    }

    public AddMedicationTwoOnClickListener(AddMedicationActivityTwo activity) {

        this.activity = activity;
    }
}
