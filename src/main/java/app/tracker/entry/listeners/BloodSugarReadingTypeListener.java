/*
 * Reacts to a reading type picked in the blood sugar dropdown by copying the label into the
 * dropdown and toggling which rows of the entry form are visible. One branch shows the basal
 * insulin layout with a fixed units label. Every other choice restores the value, insulin and
 * notes rows and the unit dropdown. Both branches set every view they touch, so switching back and
 * forth in any order leaves the form consistent.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

import app.ui.handlers.AppUtils;

/**
 * Switches the blood sugar form layout depending on the reading type chosen.
 */
public class BloodSugarReadingTypeListener implements DropDownView.OnDropDownSelectListener {
    public final AddBloodSugerTrackerEntry entry;

    public BloodSugarReadingTypeListener(AddBloodSugerTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onSelected(DropDownModel model) {
        // The picked object is cast to String, so the dropdown must hold String objects. Any other
        // type throws a ClassCastException here and again in the comparison below.
        entry.readingTypeDropDown.setText((String) model.getObject());
        // The choice is compared with the translated "Basal Insulin" label, so it relies on the
        // dropdown holding translated labels.
        if (((String) model.getObject()).equalsIgnoreCase(AppUtils.translateLabel(entry.activity, "Basal Insulin"))) {
            // Basal insulin shows only its own layout and the units label, and hides the value,
            // insulin and notes rows along with the unit dropdown.
            entry.basalInsulinLayout.setVisibility(View.VISIBLE);
            entry.unitDropDown.setVisibility(View.GONE);
            entry.valueRowLayout.setVisibility(View.GONE);
            entry.insulinRowLayout.setVisibility(View.GONE);
            entry.notesRowLayout.setVisibility(View.GONE);
            entry.unitsLabel.setVisibility(View.VISIBLE);
            // The units label text is reset from the string resource on every basal choice, so it
            // never keeps text left from another source.
            entry.unitsLabel.setText(entry.getResources().getString(R.string.units));
        } else {
            // The unit dropdown is shown again here, so after a basal insulin choice it can still
            // be used.
            entry.unitDropDown.setVisibility(View.VISIBLE);
            entry.unitsLabel.setVisibility(View.GONE);
            entry.basalInsulinLayout.setVisibility(View.GONE);
            entry.valueRowLayout.setVisibility(View.VISIBLE);
            entry.insulinRowLayout.setVisibility(View.VISIBLE);
            entry.notesRowLayout.setVisibility(View.VISIBLE);
        }
    }
}
