/*
 * Drop-down selection listener for the strength field of the second add-medication screen. It
 * shows the chosen item's text and stores the item's object as the screen's quantitySelect value.
 */
package app.medication.listener;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;

public class AddMedicationStrengthDropDownListener implements DropDownView.OnDropDownSelectListener {

    public final AddMedicationActivityTwo activity;
    public final DropDownView dropDown;

    @Override
    public void onSelected(DropDownModel model) {
        dropDown.setText(model.getText());
        // The item's object must be a String, or this cast throws ClassCastException.
        activity.quantitySelect = (String) model.getObject();
    }

    public AddMedicationStrengthDropDownListener(AddMedicationActivityTwo activity, DropDownView dropDown) {

        this.activity = activity;
        this.dropDown = dropDown;
    }
}
