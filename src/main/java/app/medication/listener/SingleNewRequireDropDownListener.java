/*
 * Drop-down callback for the single-screen form that shows the chosen label and checks the item's
 * object without storing it anywhere.
 */
package app.medication.listener;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

import java.util.Objects;

public class SingleNewRequireDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddMedicationSingleNew activity;
    public final DropDownView view;

    public SingleNewRequireDropDownListener(AddMedicationSingleNew activity, DropDownView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSelected(DropDownModel model) {
        view.setText(model.getText());
        // the selected value is only type-checked, not stored
        String value = (String) model.getObject();
        // Throws NullPointerException if the listener was built with a null activity.
        Objects.requireNonNull(activity);
    }
}
