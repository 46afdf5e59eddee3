/*
 * Ripple-button click listener that asks the second add-medication screen to add a dosage, the
 * same action the plain click listener in this package performs.
 */
package app.medication.listener;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;

public class AddMedicationTwoSaveClickListener implements RipplesButton.OnRippleClickListener {
    public final AddMedicationActivityTwo activity;

    @Override
    public void onClick(View v) {
        activity.addDosage();
    }

    public AddMedicationTwoSaveClickListener(AddMedicationActivityTwo activity) {
        this.activity = activity;
    }
}
