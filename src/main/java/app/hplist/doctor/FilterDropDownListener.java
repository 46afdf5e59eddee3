/*
 * Handles a pick in the filter screen's location dropdown: it stores the chosen id, shows its text
 * and rebuilds the location dropdown around it.
 */
package app.hplist.doctor;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.hplist.ui.HpFilterActivity;

public class FilterDropDownListener implements DropDownView.OnDropDownSelectListener {

    private final HpFilterActivity activity;

    public FilterDropDownListener(HpFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(DropDownModel dropDownModel) {
        // The model's object must be a String holding the location id, or the cast throws
        // ClassCastException.
        activity.selectedLocationId = (String) dropDownModel.getObject();
        activity.locationDropDown.setText(dropDownModel.getText());
        // Called after the id and label are set, so the rebuild sees the new selection.
        activity.setupLocationDropDown(activity.selectedLocationId);
    }
}
