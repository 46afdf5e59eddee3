/*
 * Keeps the mood entry screen it was built with and declares no methods of its own.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.seekbar.SeekBarSingleColor;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddMoodTrackerEntry;

public class MoodSeekBarListener implements SeekBarSingleColor.SingleColorSeekListener {
    public final AddMoodTrackerEntry entry;

    public MoodSeekBarListener(AddMoodTrackerEntry entry) {
        this.entry = entry;
    }
}
