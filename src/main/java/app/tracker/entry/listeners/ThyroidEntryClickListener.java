/*
 * Asks the thyroid entry activity to confirm exit whenever the attached view is clicked, the same
 * step the other screens' toolbar back actions take.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddThyroidTrackerAdd;

public class ThyroidEntryClickListener implements View.OnClickListener {
    public final AddThyroidTrackerAdd activity;

    public ThyroidEntryClickListener(AddThyroidTrackerAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmExit();
    }
}
