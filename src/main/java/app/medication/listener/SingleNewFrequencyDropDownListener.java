/*
 * Drop-down callback that shows the selected item's text on its view, then casts the item's object
 * to String and checks the activity for null.
 */
package app.medication.listener;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

import java.util.Objects;

/**
 * Behaves the same as SingleNewRequireDropDownListener: the chosen value is shown but never
 * stored.
 */
public class SingleNewFrequencyDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddMedicationSingleNew activity;
    public final DropDownView view;

    public SingleNewFrequencyDropDownListener(AddMedicationSingleNew activity, DropDownView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSelected(DropDownModel model) {
        view.setText(model.getText());
        // the selected value is only type-checked, not stored
        String value = (String) model.getObject();
        // A non-String object throws ClassCastException at the cast and a null activity throws
        // NullPointerException here, both after the text has already been set.
        Objects.requireNonNull(activity);
    }
}
