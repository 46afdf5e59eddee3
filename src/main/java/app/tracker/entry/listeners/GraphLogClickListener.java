/*
 * Starts a sync on the graph log activity's iHealthSyncManager when its ripple button is clicked.
 * The listener keeps the activity only to reach that manager and holds no state of its own.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class GraphLogClickListener implements RipplesButton.OnRippleClickListener {
    public final IndividualTrackerLogWithGraph activity;

    public GraphLogClickListener(IndividualTrackerLogWithGraph activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.iHealthSyncManager.startSync();
    }
}
