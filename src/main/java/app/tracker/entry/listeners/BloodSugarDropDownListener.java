/*
 * Handles a pick in the blood sugar unit dropdown. When the picked unit is valid and differs from
 * the current one, it locks the unit dropdown and save button, sends a request for the new unit,
 * and shows the picked label. The entry screen's bloodSugarUnit is read here but never changed.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddBloodSugerTrackerEntry entry;

    public BloodSugarDropDownListener(AddBloodSugerTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onSelected(DropDownModel item) {
        int whichUnit = 0;
        try {
            // Each item object is a string of the form label=unit, so "Units=2" gives 2. A
            // non-numeric part after '=' is swallowed and leaves whichUnit at 0.
            whichUnit = Integer.parseInt(((String) item.getObject()).split("=")[1]);
        } catch (NumberFormatException e) {
            //Nothing TODO
        }
        // Zero means there was no parsable unit. Picking the unit already in effect sends no
        // request.
        if (whichUnit == 0 || whichUnit == entry.bloodSugarUnit) return; // nothing to do
        entry.unitDropDown.setEnabled(false);
        entry.saveButton.setEnabled(false);
        // getText() runs before the setText below, so the request receives the label shown before
        // this pick.
        AddBloodSugerTrackerEntry.sendReadingRequest(entry, entry.unitDropDown.getText(), whichUnit);
        entry.unitDropDown.setText(((String) item.getObject()).split("=")[0]);
    }
}
