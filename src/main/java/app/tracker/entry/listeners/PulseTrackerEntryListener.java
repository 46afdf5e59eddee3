/*
 * Routes toolbar events from the pulse entry screen: back asks the screen to confirm leaving, the
 * menu action submits through the screen's static submitEntry with that screen, and search submits
 * and menu-item clicks do nothing.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;

public class PulseTrackerEntryListener implements ToolbarController.ToolbarListener {
    public final AddPulseTrackerEntry entry;

    public PulseTrackerEntryListener(AddPulseTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onSearchSubmit(String query) {}

    @Override
    public void onBack() {
        entry.confirmExit();
    }

    @Override
    public void onMenuClick() {
        AddPulseTrackerEntry.submitEntry(entry);
    }

    @Override
    public void onMenuItemClick() {}
}
