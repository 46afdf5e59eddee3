/*
 * Makes the thyroid screen's ripple button pass the activity to the static
 * AddThyroidTrackerAdd.submitEntry. Nothing else happens on click.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddThyroidTrackerAdd;

public class ThyroidEntryButtonListener implements RipplesButton.OnRippleClickListener {
    public final AddThyroidTrackerAdd activity;

    public ThyroidEntryButtonListener(AddThyroidTrackerAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddThyroidTrackerAdd.submitEntry(activity);

    }
}
