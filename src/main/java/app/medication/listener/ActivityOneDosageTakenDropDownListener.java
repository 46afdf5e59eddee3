/*
 * Handles a pick in the dosage-taken drop-down of the first add-medication screen. The chosen
 * label is shown in the drop-down, and the item's attached object is stored as the activity's
 * intakeType, which ActivityOneNextClick later sends as the DOSAGE_TAKEN_TYPE extra.
 */
package app.medication.listener;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityOne;

public class ActivityOneDosageTakenDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddMedicationActivityOne activity;
    public final DropDownView view;

    public ActivityOneDosageTakenDropDownListener(AddMedicationActivityOne activity, DropDownView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSelected(DropDownModel model) {
        view.setText(model.getText());
        // The cast throws ClassCastException if the model's object is not a String.
        activity.intakeType = (String) model.getObject();
    }
}
