/*
 * Drop-down callback for the single-screen form that only shows the chosen item's label. The
 * item's attached object is never read, and the activity argument is discarded.
 */
package app.medication.listener;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

public class SingleNewDropDownTextListener implements DropDownView.OnDropDownSelectListener {
    public final DropDownView view;

    public SingleNewDropDownTextListener(AddMedicationSingleNew activity, DropDownView view) {
        this.view = view;
    }

    @Override
    public void onSelected(DropDownModel model) {
        view.setText(model.getText());
    }
}
