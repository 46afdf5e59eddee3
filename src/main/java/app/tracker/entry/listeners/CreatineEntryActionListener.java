/*
 * Toolbar listener for the creatine entry screen. The menu action submits the entry through the
 * static submitEntry and back hands off to confirmExit, while menu item and search submit do
 * nothing.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCreatineTrackerEntry;

public class CreatineEntryActionListener implements ToolbarController.ToolbarListener {
    public final AddCreatineTrackerEntry entry;

    public CreatineEntryActionListener(AddCreatineTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onMenuClick() {
        AddCreatineTrackerEntry.submitEntry(entry);
    }
    @Override
    public void onMenuItemClick() {/* No action */ }

    @Override
    public void onBack() {
        entry.confirmExit();
    }

    @Override
    public void onSearchSubmit(String query) { /* No action */ }
}
