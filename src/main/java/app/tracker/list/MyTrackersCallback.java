/*
 * Parses the user's own trackers response into MyTrackerModel rows in the owning fragment's list,
 * then refreshes the empty state. Cached and live responses both go through parseMyTrackers, which
 * clears the list before rebuilding it, so each successful parse replaces the earlier rows. Live
 * errors are ignored.
 */
package app.tracker.list;

import com.privonex.health.hppatient.modules.mytrackers.models.MyTrackerModel;

import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTrackersCallback implements CachedApiService.CacheCallback {

    public final MyTrackersFragment fragment;

    public MyTrackersCallback(MyTrackersFragment fragment) {
        this.fragment = fragment;
    }

    public final void parseMyTrackers(String result) {
        try {
            JSONObject responseJson = new JSONObject(result);
            // A missing, null or false status leaves the list unchanged and skips the empty-state
            // refresh.
            boolean status = AppUtils.hasNonNullKey(responseJson, "status") && responseJson.optBoolean("status");
            if (status) {
                fragment.trackers.clear();
                // A missing "trackers" array gives null here, which is treated as an empty list.
                JSONArray trackersArray = responseJson.optJSONArray("trackers");
                for (int i = 0; trackersArray != null && i < trackersArray.length(); i++) {
                    JSONObject trackerJson = trackersArray.getJSONObject(i);
                    MyTrackerModel model = new MyTrackerModel();
                    model.setId(trackerJson.optString("id"));
                    // optBoolean and optString fall back to false and the empty string when a key
                    // is absent, so every tracker still gets a row.
                    model.setIsMonitored(trackerJson.optBoolean("isMonitored"));
                    // The same trackerType string is stored as both the item type and the tracker
                    // type.
                    model.setItemType(trackerJson.optString("trackerType"));
                    model.setName(trackerJson.optString("name"));
                    if (AppUtils.hasNonNullKey(trackerJson, "name")) {
                        // The icon is looked up only for a non-null name. Otherwise the model
                        // keeps its default resource id.
                        model.setResorceId(ResourceUtils.getTrackerResourceId(trackerJson.optString("name"), fragment.getActivity()));
                    }
                    // An absent, null or non-boolean hasAttachment all give false.
                    boolean hasAttachment = AppUtils.hasNonNullKey(trackerJson, "hasAttachment") ? trackerJson.optBoolean("hasAttachment", false) : false;
                    model.setHasAttachment(hasAttachment);
                    model.setTrackableId(trackerJson.optString("trackableId"));
                    model.setTrackerType(trackerJson.optString("trackerType"));
                    fragment.trackers.add(model);
                }
                fragment.listView.updateEmptyState();
                return;
            }
        } catch (JSONException e) {
            // Malformed JSON partway through the loop leaves the rows added so far and skips the
            // empty-state refresh.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLive(String result) {
        parseMyTrackers(result);
    }

    @Override
    public void responseFromLiveError(String error) {}

    @Override
    public void responseFromCache(String result) {
        parseMyTrackers(result);
    }
}
