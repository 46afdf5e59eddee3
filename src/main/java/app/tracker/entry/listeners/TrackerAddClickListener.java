/*
 * Handles the add button on the tracker log graph screen. It records an analytics event tagged
 * with the tracker type and the source "tracker page", then builds the tracker-specific entry
 * intent with TrackerIntentFactory. It starts that intent for a result and finally logs a
 * setMixPanelEntry record with the tracker name.
 */
package app.tracker.entry.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import trackers.intent.TrackerIntentFactory;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class TrackerAddClickListener implements View.OnClickListener {
    public final IndividualTrackerLogWithGraph graph;
    public TrackerAddClickListener(IndividualTrackerLogWithGraph graph) {
        this.graph = graph;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.EventPayload payload = graph.trackWithProperties(AnalyticsEvent.EVENT_ADD_HEALTH_TRACKER_CLICKED);
        String trackerType = graph.trackerType;
        payload.properties.put("type", trackerType);
        payload.properties.put("from", "tracker page");

        // intentFor chooses the target by trackerId; the type, id and attachment flag are added on
        // top of whatever it sets.
        Intent intent = new TrackerIntentFactory(graph).intentFor(graph.trackerId);
        intent.putExtra("TYPE", graph.trackerType);
        intent.putExtra("TRACKER_ID", graph.trackerId);
        intent.putExtra("HAS_ATTACHMENT", graph.hasAttachment);
        // Request code 1991 identifies this launch when the result returns to graph.
        graph.startActivityForResult(intent, 1991);
        graph.setMixPanelEntry(new String[][]{
                {"type", graph.getResources().getString(R.string.Clicked_Add_Tracker_from_Trackers)},
                {"Tracker Name", graph.trackerType}
        });
    }
}
