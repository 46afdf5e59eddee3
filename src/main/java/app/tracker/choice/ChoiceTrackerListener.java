/*
 * Routes toolbar events of the choice entry screen to its activity: the menu action saves through
 * the static saveEntry, back asks confirmExit, and menu item clicks and search submits do nothing.
 */
package app.tracker.choice;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerChoiceWithSingleField.AddTrackerChoiceWithSingleFieldActivity;

public class ChoiceTrackerListener implements ToolbarController.ToolbarListener {
	public final AddTrackerChoiceWithSingleFieldActivity activity;

	public ChoiceTrackerListener(AddTrackerChoiceWithSingleFieldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuClick() {
		AddTrackerChoiceWithSingleFieldActivity.saveEntry(activity);
	}

	@Override
	public void onBack() {
		activity.confirmExit();
	}

	@Override
	public void onMenuItemClick() {

	}

	@Override
	public void onSearchSubmit(String query) {

	}
}
