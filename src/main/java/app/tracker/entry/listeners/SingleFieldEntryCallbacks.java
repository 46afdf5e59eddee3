/*
 * Routes the single-field tracker screen's toolbar events to the activity. Back calls
 * onToolbarBack, the menu item runs the static save with this activity, and search and menu clicks
 * are ignored.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;

import app.toolbar.ToolbarController;

public class SingleFieldEntryCallbacks implements ToolbarController.ToolbarListener {

    public final AddTrackerSingleField entryActivity;

    public SingleFieldEntryCallbacks(AddTrackerSingleField activity) {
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
        AddTrackerSingleField.onSaveClicked(entryActivity);
    }
}
