/*
 * Handles the dosage Add/Save button on the single-screen add-medication form, choosing the action
 * from the button's current label.
 */
package app.medication.listener;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

public class SingleNewAddOrSaveClick implements RipplesButton.OnRippleClickListener {
    public final AddMedicationSingleNew activity;

    public SingleNewAddOrSaveClick(AddMedicationSingleNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Editing is switched off before either branch runs, so the flag ends false even when the
        // label matches neither string.
        activity.isDosageEditing = false;
        // The label is compared case-insensitively with the localized ADD and SAVE strings. ADD
        // adds a new dosage entry; SAVE rewrites the entry at selectedIndex.
        // SingleNewResetDosageClick sets the label back to ADD.
        if (activity.addDosageText.getText().toString()
                .equalsIgnoreCase(activity.getString(R.string.add_medication_ADD))) {
            activity.onAddDosageClicked();
        } else if (activity.addDosageText.getText().toString()
                .equalsIgnoreCase(activity.getString(R.string.add_medication_SAVE))) {
            AddMedicationSingleNew.editDosageEntry(activity, activity.selectedIndex);
        }
    }
}
