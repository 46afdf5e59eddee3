/*
 * Toolbar listener for the blood pressure entry screen, in which only the back action does
 * anything: it hands off to the screen's confirmExit. The menu, menu item and search submit
 * callbacks are left empty.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodPresureTrackerEntry;

public class BloodPressureEntryActionListener implements ToolbarController.ToolbarListener {
    public final AddBloodPresureTrackerEntry entry;

    public BloodPressureEntryActionListener(AddBloodPresureTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onMenuClick() { /* No action */ }

    @Override
    public void onMenuItemClick() { /* No action */ }

    @Override
    public void onBack() {
        // Back handling is passed to the screen rather than finishing the activity here.
        entry.confirmExit();
    }

    @Override
    public void onSearchSubmit(String query) { /* No action */ }
}
