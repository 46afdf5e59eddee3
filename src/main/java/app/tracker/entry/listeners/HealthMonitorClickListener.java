/*
 * Opens the health monitor tracker entry screen from the single-field tracker screen. It first
 * stores a fixed tracker id in preferences, then passes navigation, type and attachment extras to
 * the new screen.
 */
package app.tracker.entry.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;

import app.storage.prefs.ContinuousCarePrefs;

public class HealthMonitorClickListener implements View.OnClickListener {
    public final AddTrackerSingleField field;

    public HealthMonitorClickListener(AddTrackerSingleField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        ContinuousCarePrefs.setPreferenceValue("43", field.activity, "TRACKER_ID");
        Intent intent = new Intent(field, HealthMonitorTrackerEntry.class);
        intent.putExtra("NAVIGATION_FROM", 1);
        intent.putExtra("TYPE", "Health Monitor");
        intent.putExtra("TRACKER_ID", "73");
        intent.putExtra("HAS_ATTACHMENT", true);
        // The result comes back to the single-field screen's onActivityResult under request code
        // 403.
        field.startActivityForResult(intent, 403);
    }
}
