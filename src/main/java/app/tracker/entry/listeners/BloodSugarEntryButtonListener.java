/*
 * Makes the blood sugar screen's ripple button save the entry by calling the static
 * AddBloodSugerTrackerEntry.saveEntry, the same routine the toolbar menu action uses, so both
 * paths share one save.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarEntryButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddBloodSugerTrackerEntry activity;

    public BloodSugarEntryButtonListener(AddBloodSugerTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddBloodSugerTrackerEntry.saveEntry(activity);
    }
}
