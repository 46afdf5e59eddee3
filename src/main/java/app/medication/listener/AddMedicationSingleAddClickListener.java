/*
 * Click handler for the add/save dosage button on the single add-medication screen. It clears the
 * editing flag, then compares the button label case-insensitively: it either adds a new dosage or
 * saves the entry at the selected index.
 */
package app.medication.listener;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

public class AddMedicationSingleAddClickListener implements View.OnClickListener {

    public final AddMedicationSingleNew activity;

    @Override
    public void onClick(View v) {
        activity.isDosageEditing = false;
        // A label that matches neither resource string leaves only the cleared flag.
        if(activity.addDosageText.getText().toString().equalsIgnoreCase(activity.getString(R.string.add_medication_ADD))) {
            activity.onAddDosageClicked();
        } else if (activity.addDosageText.getText().toString().equalsIgnoreCase(activity.getString(R.string.add_medication_SAVE))) {
            AddMedicationSingleNew.editDosageEntry(activity, activity.selectedIndex);
        }
    }

    public AddMedicationSingleAddClickListener(AddMedicationSingleNew activity) {

        this.activity = activity;
    }
}
