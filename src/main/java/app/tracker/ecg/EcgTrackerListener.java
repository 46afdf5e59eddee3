/*
 * Routes ECG screen toolbar events to its activity: the menu action submits through the static
 * submitEntry, back asks confirmExit, and menu item clicks and search submits do nothing.
 */
package app.tracker.ecg;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addECGTracker.AddEcgTrackerActivity;

public class EcgTrackerListener implements ToolbarController.ToolbarListener {
	public final AddEcgTrackerActivity activity;

	public EcgTrackerListener(AddEcgTrackerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuClick() {
		AddEcgTrackerActivity.submitEntry(activity);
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
