/*
 * Sends each tap on the ripple button to the activity's static submitEntry, the same submit path
 * ActivityActionCallbacks uses for the toolbar menu action, so both triggers submit identically.
 */
package app.tracker.payload;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerSeekBarWithSingleField.AddTrackerSeekBarWithSingleFieldActivity;

/** Forwards button clicks to the single-field entry activity's submit handler. */
public class ButtonClickListener implements RipplesButton.OnRippleClickListener {

    public final AddTrackerSeekBarWithSingleFieldActivity activity;

    public ButtonClickListener(AddTrackerSeekBarWithSingleFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddTrackerSeekBarWithSingleFieldActivity.submitEntry(activity);
    }
}
