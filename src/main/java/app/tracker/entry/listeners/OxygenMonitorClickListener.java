/*
 * Launches the health monitor entry screen from the oxygen level screen and waits for its result.
 * It first stores a TRACKER_ID preference, then passes the navigation source, type, tracker id and
 * attachment flag as extras.
 */
package app.tracker.entry.listeners;

import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;

public class OxygenMonitorClickListener implements View.OnClickListener {
    public final AddOxygenLevelTrackerEntry entry;

    public OxygenMonitorClickListener(AddOxygenLevelTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        ContinuousCarePrefs.setPreferenceValue("15", entry.activity, "TRACKER_ID");
        Intent Intent = new Intent(entry.activity, HealthMonitorTrackerEntry.class);
        Intent.putExtra("NAVIGATION_FROM", 1);
        Intent.putExtra("TYPE", "Health Monitor");
        Intent.putExtra("TRACKER_ID", "73");
        Intent.putExtra("HAS_ATTACHMENT", true);
        // The result returns to entry carrying request code 403, which identifies this launch.
        entry.startActivityForResult(Intent, 403);
    }
}
