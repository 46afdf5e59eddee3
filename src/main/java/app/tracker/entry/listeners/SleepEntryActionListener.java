/*
 * Routes the sleep entry screen's toolbar. Back calls activity.confirmExit and the menu action
 * calls the static AddSleepTrackerEntry.saveEntry with the activity. Search submission and the
 * menu item are ignored.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

public class SleepEntryActionListener implements ToolbarController.ToolbarListener {

    public final AddSleepTrackerEntry activity;

    public SleepEntryActionListener(AddSleepTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchSubmit(String query) {

    }
    @Override
    public void onBack() {
        activity.confirmExit();
    }

    @Override
    public void onMenuClick() {
        AddSleepTrackerEntry.saveEntry(activity);
    }

    @Override
    public void onMenuItemClick() {

    }
}
