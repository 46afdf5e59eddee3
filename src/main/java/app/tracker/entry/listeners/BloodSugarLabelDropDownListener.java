/*
 * Works like the plain blood sugar unit listener: it requests a unit change only for a new,
 * parsable unit. It also always sets the reading field's text to one of two labels given at
 * construction. The unit check and the label choice both read the entry screen's bloodSugarUnit.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarLabelDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddBloodSugerTrackerEntry entry;
    public final String firstLabel;
    public final String secondLabel;

    public BloodSugarLabelDropDownListener(AddBloodSugerTrackerEntry entry, String firstLabel, String secondLabel) {
        this.entry = entry;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public void onSelected(DropDownModel item) {
        int whichUnit = 0;
        try {
            whichUnit = Integer.parseInt(((String) item.getObject()).split("=")[1]);
        } catch (NumberFormatException e) {
            //Nothing TODO
        }
        // The item object is parsed as label=unit, with 0 standing for "unparsable". The current
        // dropdown text is read before it is overwritten, so the request carries the old label.
        if (whichUnit != 0 && whichUnit != entry.bloodSugarUnit) {
            entry.unitDropDown.setEnabled(false);
            entry.saveButton.setEnabled(false);
            AddBloodSugerTrackerEntry.sendReadingRequest(entry, entry.unitDropDown.getText(), whichUnit);
            entry.unitDropDown.setText(((String) item.getObject()).split("=")[0]);
        }

        // This runs after any request is sent, on every pick. In the shown code bloodSugarUnit
        // changes only when the settings response succeeds, so this picks firstLabel only if the
        // unit in effect right now is 1, and secondLabel otherwise.
        entry.readingField.setText(entry.bloodSugarUnit == 1 ? firstLabel : secondLabel);
    }
}
