/*
 * Drop-down selection listener for the dosage field of the second add-medication screen; it copies
 * the chosen item's text into the drop-down it was built with.
 */
package app.medication.listener;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;

import java.util.Objects;

public  class AddMedicationDosageDropDownListener implements DropDownView.OnDropDownSelectListener {

    public final AddMedicationActivityTwo activity;
    public final DropDownView dropDown;

    @Override
    public void onSelected(DropDownModel model) {
        dropDown.setText(model.getText());
        // The selected value must be a String; it is not used further.
        String selected = (String) model.getObject();
        // If no activity was passed in, this throws NullPointerException when an item is selected,
        // not when the listener is built.
        Objects.requireNonNull(activity);
    }

    public AddMedicationDosageDropDownListener(AddMedicationActivityTwo activity, DropDownView dropDown) {

        this.activity = activity;
        this.dropDown = dropDown;
    }
}
