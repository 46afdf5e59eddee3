/*
 * Click handler on the tracker log graph screen that passes that screen to the static
 * showSyncingState; the clicked view is not used.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class TrackerLogGraphClickListener implements View.OnClickListener {
    public final IndividualTrackerLogWithGraph graph;

    public TrackerLogGraphClickListener(IndividualTrackerLogWithGraph graph) {
        this.graph = graph;
    }

    @Override
    public void onClick(View v) {
        IndividualTrackerLogWithGraph.showSyncingState(graph);
    }
}
