/*
 * Cancels dosage editing on the single-screen form and puts the dosage controls back into add
 * mode.
 */
package app.medication.listener;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

public class SingleNewResetDosageClick implements View.OnClickListener {
    public final AddMedicationSingleNew activity;

    public SingleNewResetDosageClick(AddMedicationSingleNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isDosageEditing = false;
        // INVISIBLE hides the cancel text but keeps its space in the layout, so the row does not
        // shift.
        activity.cancelEditText.setVisibility(View.INVISIBLE);
        activity.quantityEditText.setText("");
        // Restoring the ADD label makes the next SingleNewAddOrSaveClick take the add branch
        // instead of saving over selectedIndex.
        activity.addDosageText.setText(activity.getString(R.string.add_medication_ADD));
        activity.addDosageButton.setRippleImage(R.drawable.add_dosage_entry);
    }
}
