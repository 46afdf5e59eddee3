/*
 * Measures how far the sliding view must move so its top sits 15 dp below the anchor view's top,
 * storing that translation in the activity's slideOffset.
 */
package app.tracker.payload;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerSeekBarWithSingleField.AddTrackerSeekBarWithSingleFieldActivity;

/** Computes the slide offset from the measured view positions. */
public class LayoutOffsetRunnable implements Runnable {

    public final AddTrackerSeekBarWithSingleFieldActivity activity;

    public LayoutOffsetRunnable(AddTrackerSeekBarWithSingleFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: anchor at y 200, 15 dp converted to 45 px and sliding view at y 400 gives -155,
        // an upward shift; positions are only meaningful once layout has run.
        activity.slideOffset = (activity.anchorView.getY() + AppUtils.dpToPx(15, activity.getResources())) - activity.slidingView.getY();
    }
}
