/*
 * Ripple button click handler that saves the sleep entry by passing the screen to the static
 * saveEntry; the clicked view is ignored.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

public class SleepButtonClickListener implements RipplesButton.OnRippleClickListener {
    public final AddSleepTrackerEntry entry;

    public SleepButtonClickListener(AddSleepTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        AddSleepTrackerEntry.saveEntry(entry);
    }
}
