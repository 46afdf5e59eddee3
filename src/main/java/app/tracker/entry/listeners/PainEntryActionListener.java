/*
 * Routes the pain entry screen's toolbar. Back calls activity.confirmExit and the menu action
 * calls the static AddPainTrackerEntry.validateAndSubmit, the same call the screen's ripple button
 * makes. Search and the menu item do nothing.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPainTrackerEntry;

public class PainEntryActionListener implements ToolbarController.ToolbarListener {

    public final AddPainTrackerEntry activity;

    public PainEntryActionListener(AddPainTrackerEntry activity) {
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
        AddPainTrackerEntry.validateAndSubmit(activity);
    }

    @Override
    public void onMenuItemClick() {

    }
}
