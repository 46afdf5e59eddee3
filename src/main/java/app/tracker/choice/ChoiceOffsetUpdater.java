package app.tracker.choice;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerChoiceWithSingleField.AddTrackerChoiceWithSingleFieldActivity;

/**
 * Computes the slide offset from laid-out positions, so it must run after layout.
 */
public class ChoiceOffsetUpdater implements Runnable {
	public final AddTrackerChoiceWithSingleFieldActivity activity;

	public ChoiceOffsetUpdater(AddTrackerChoiceWithSingleFieldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Offset used to slide the lower layout when the value field is hidden
		activity.translationOffset = activity.valueFieldsGroup.getY() + AppUtils.dpToPx(15.0F, activity.getResources()) -
			activity.belowValueLayout.getY();
	}
}
