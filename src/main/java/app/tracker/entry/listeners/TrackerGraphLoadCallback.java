/*
 * Feeds graph data into the tracker log screen and then restarts its paged log list. Cached and
 * live replies both go through loadGraphEntries, so each one reruns the reset; live errors are
 * ignored. On a true status it stores graphEntries, clears pendingCount, resets paging to offset 0
 * with a page size of 24, copies endDate and trackerId onto the screen and calls loadLogs with
 * startDate.
 */
package app.tracker.entry.listeners;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

import org.json.JSONObject;

public class TrackerGraphLoadCallback implements CachedApiService.CacheCallback {
    public final IndividualTrackerLogWithGraph graph;
    public final String startDate, endDate, trackerId;

    public TrackerGraphLoadCallback(IndividualTrackerLogWithGraph graph, String startDate, String endDate, String trackerId) {
        this.graph = graph;
        this.startDate = startDate;
        this.endDate = endDate;
        this.trackerId = trackerId;
    }

    @Override
    public void responseFromCache(String response) {
        loadGraphEntries(response);
    }

    @Override
    public void responseFromLive(String response) {
        loadGraphEntries(response);
    }

    @Override
    public void responseFromLiveError(String error) {
    }

    public final void loadGraphEntries(String result) {
        try {
            JSONObject resp = new JSONObject(result);
            if (resp.has("status")) {
                if (resp.optBoolean("status")) {
                    // optJSONArray yields null when graphEntries is absent or not an array, and
                    // that null is stored as is.
                    graph.plotEntries = resp.optJSONArray("graphEntries");
                    graph.pendingCount = 0;
                    // Reset the paging state before reloading the log list
                    ContinuousCarePrefs.getUserAuthToken(graph);
                    graph.needsReset = true;
                    graph.offset = 0;
                    graph.pageSize = 24;
                    graph.endDate = endDate;
                    graph.trackerId = trackerId;
                    graph.pagingState = 0;
                    graph.loadLogs(startDate);
                }
            }
        } catch (Exception e) {

        }
    }

}
