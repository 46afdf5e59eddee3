/*
 * Connects the shared toolbar to the single-field tracker entry activity: the menu action submits
 * through the activity's static submitEntry and back goes to handleBack, while the menu-item and
 * search callbacks do nothing.
 */
package app.tracker.payload;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerSeekBarWithSingleField.AddTrackerSeekBarWithSingleFieldActivity;

/** Forwards shared toolbar callbacks back to the single-field entry activity. */
public class ActivityActionCallbacks implements ToolbarController.ToolbarListener {

    public final AddTrackerSeekBarWithSingleFieldActivity activity;

    public ActivityActionCallbacks(AddTrackerSeekBarWithSingleFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
        // Same submit path the ripple button uses through ButtonClickListener.
        AddTrackerSeekBarWithSingleFieldActivity.submitEntry(activity);
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        activity.handleBack();
    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
