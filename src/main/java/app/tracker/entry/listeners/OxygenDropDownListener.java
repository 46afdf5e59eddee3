/*
 * Copies the selected drop-down item into the text of the oxygen level screen's readingDropdown.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;

public class OxygenDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddOxygenLevelTrackerEntry entry;

    public OxygenDropDownListener(AddOxygenLevelTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onSelected(DropDownModel obj) {
        // The item's object is cast to String, so every item given to this drop-down must hold a
        // String or a ClassCastException is thrown.
        entry.readingDropdown.setText((String) obj.getObject());
    }
}
