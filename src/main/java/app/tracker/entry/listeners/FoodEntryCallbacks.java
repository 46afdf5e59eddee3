/*
 * Routes the food entry screen's toolbar events to the activity. Back calls onToolbarBack, the
 * menu item runs the static submit with this activity, and search and menu clicks do nothing.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddFoodTrackerEntry;

import app.toolbar.ToolbarController;

public class FoodEntryCallbacks implements ToolbarController.ToolbarListener {

    public final AddFoodTrackerEntry entryActivity;

    public FoodEntryCallbacks(AddFoodTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onBack() {
        entryActivity.onToolbarBack();
    }

    @Override
    public void onSearchSubmit(String s) {
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onMenuItemClick() {
        AddFoodTrackerEntry.onSubmitClicked(entryActivity);
    }
}
