/*
 * Reacts to a unit pick on the single-field tracker screen. When the parsed unit id differs from
 * initialUnit, it locks the drop-down and save button, asks submitUnitValue to save the new unit,
 * and shows the translated label of the new choice.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;

import app.ui.handlers.AppUtils;

public class SingleFieldDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddTrackerSingleField field;

    public SingleFieldDropDownListener(AddTrackerSingleField field) {
        this.field = field;
    }

    @Override
    public void onSelected(DropDownModel model) {
        // A non-numeric id leaves 0, which the check below treats as no selection.
        int selectedPosition = 0;
        // Items have the form "label=unitId"
        try {
            selectedPosition = Integer.parseInt(((String) model.getObject()).split("=")[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (selectedPosition != 0 && selectedPosition != field.initialUnit) {
            field.unitDropDown.setEnabled(false);
            field.saveButton.setEnabled(false);
            // Passes the drop-down text read before it is replaced below, that is, the label for
            // the old unit still in view.
            AddTrackerSingleField.submitUnitValue(field, field.unitDropDown.getText(), selectedPosition, field.trackerName);
            field.unitDropDown.setText(AppUtils.translateLabel(field.activity, ((String) model.getObject()).split("=")[0]));
        }
    }
}
