package app.healthcondition.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

/**
 * Syncs the illness-status dropdown with the activity's selected code and visible text.
 *
 * activity: the host AddHealthCondition activity holding selectedCode and the dropdown field.
 */
public class AddHealthConditionDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddHealthCondition activity;

    public AddHealthConditionDropDownListener(AddHealthCondition activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(DropDownModel item) {
        // The cast assumes every dropdown item carries a String object; any other type throws
        // ClassCastException.
        activity.selectedCode = (String) item.getObject();
        activity.illnessStatusDropDown.setText(item.getText());
    }
}
