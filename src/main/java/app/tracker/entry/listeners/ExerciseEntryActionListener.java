/*
 * Routes the exercise entry screen's toolbar. Back goes to activity.confirmExit and the menu
 * action to the static AddExerciseTrackerEntry.submitEntry. A search submission and the menu item
 * do nothing on this screen.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddExerciseTrackerEntry;

public class ExerciseEntryActionListener implements ToolbarController.ToolbarListener {

    public final AddExerciseTrackerEntry activity;

    public ExerciseEntryActionListener(AddExerciseTrackerEntry activity) {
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
        AddExerciseTrackerEntry.submitEntry(activity);
    }

    @Override
    public void onMenuItemClick() {

    }
}
