/*
 * Routes the oxygen level entry screen's toolbar. Back calls activity.confirmExit and the menu
 * action calls the static AddOxygenLevelTrackerEntry.submitEntry with the activity. A search
 * submission and the menu item are ignored.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;

public class OxygenLevelEntryListener implements ToolbarController.ToolbarListener {

    public final AddOxygenLevelTrackerEntry activity;

    public OxygenLevelEntryListener(AddOxygenLevelTrackerEntry activity) {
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
        AddOxygenLevelTrackerEntry.submitEntry(activity);
    }

    @Override
    public void onMenuItemClick() {

    }
}
