/*
 * Sends ripple-button clicks on the mood entry screen to its static submitEntry method, passing
 * the screen instance captured at construction.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddMoodTrackerEntry;

public class MoodButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddMoodTrackerEntry entry;

    public MoodButtonListener(AddMoodTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        AddMoodTrackerEntry.submitEntry(entry);
    }
}
