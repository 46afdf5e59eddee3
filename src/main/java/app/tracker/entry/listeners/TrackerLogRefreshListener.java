/*
 * On a swipe-to-refresh gesture, reloads the logs for the graph's trackerId through the graph's
 * activity. The activity must be an IndividualTrackerLogWithGraph, because it is cast without an
 * instanceof check and any other type throws ClassCastException.
 */
package app.tracker.entry.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class TrackerLogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final IndividualTrackerLogWithGraph graph;

    public TrackerLogRefreshListener(IndividualTrackerLogWithGraph graph) {
        this.graph = graph;
    }

    @Override
    public void onRefresh() {
        ((IndividualTrackerLogWithGraph) graph.activity).refreshLogs(graph.trackerId);
    }
}
