/*
 * Search-state listener for the blood pressure entry screen that reacts to neither search opening
 * nor closing. Its constructor accepts the screen but keeps no reference to it.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodPresureTrackerEntry;

public class BloodPressureNoOpListener implements ToolbarController.SearchStateListener {
    public BloodPressureNoOpListener(AddBloodPresureTrackerEntry entry) {
        // no-op
    }

    @Override
    public void onSearchOpened() {
        // No action needed
    }

    @Override
    public void onSearchClosed() {
        // No action needed
    }
}
