/*
 * Ripple button click handler that submits the oxygen level entry by passing the screen to the
 * static submitEntry; the clicked view is not used.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;

public class OxygenLevelButtonClickListener implements RipplesButton.OnRippleClickListener {
    public final AddOxygenLevelTrackerEntry entry;

    public OxygenLevelButtonClickListener(AddOxygenLevelTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        AddOxygenLevelTrackerEntry.submitEntry(entry);
    }
}
