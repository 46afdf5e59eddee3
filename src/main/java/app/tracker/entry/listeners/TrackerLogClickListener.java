/*
 * On a ripple click, checks whether the graph screen's activity is an
 * IndividualTrackerLogWithGraph and, if it is, passes it to Objects.requireNonNull. No other state
 * is read or changed.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

import java.util.Objects;

public class TrackerLogClickListener implements RipplesButton.OnRippleClickListener {
    public final IndividualTrackerLogWithGraph graph;

    public TrackerLogClickListener(IndividualTrackerLogWithGraph graph) {
        this.graph = graph;
    }

    @Override
    public void onClick(View view) {
        if (graph.activity instanceof IndividualTrackerLogWithGraph) {
            // The instanceof test already excludes null, so this call returns without throwing
            // here.
            Objects.requireNonNull((IndividualTrackerLogWithGraph) graph.activity);
        }
    }
}
