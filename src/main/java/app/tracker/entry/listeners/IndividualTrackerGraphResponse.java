/*
 * Reacts to a live server reply for the tracker log graph screen by making its add-entry button
 * visible when the reply's status is true. Cached replies and live errors change nothing.
 */
package app.tracker.entry.listeners;

import android.view.View;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

import org.json.JSONObject;

public class IndividualTrackerGraphResponse implements CachedApiService.CacheCallback {
    public final IndividualTrackerLogWithGraph graph;

    public IndividualTrackerGraphResponse(IndividualTrackerLogWithGraph graph) {
        this.graph = graph;
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject head = new JSONObject(response);
            // hasNonNullKey guards getBoolean against a missing key. A status that cannot be read
            // as a boolean throws and is ignored, so the button's visibility does not change.
            if (AppUtils.hasNonNullKey(head, "status") && head.getBoolean("status")) {
                graph.addEntryButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void responseFromLiveError(String response) {
        // error not handled here
    }
}
