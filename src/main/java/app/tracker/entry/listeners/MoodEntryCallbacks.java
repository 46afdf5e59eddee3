/*
 * Toolbar callbacks for the add-mood-entry screen. Back asks the screen to confirm exit, and the
 * menu button runs the static submitEntry on the screen instance. Search and menu-item events are
 * ignored.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddMoodTrackerEntry;

/**
 * Views interaction callbacks for "Add Mood Tracker Entry" page
 */
public class MoodEntryCallbacks implements ToolbarController.ToolbarListener {


    public final AddMoodTrackerEntry entry;

    public MoodEntryCallbacks(AddMoodTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onBack() {
        entry.confirmExit();
    }

    @Override
    public void onMenuClick() {
        AddMoodTrackerEntry.submitEntry(entry);
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
