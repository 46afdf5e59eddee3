/*
 * Turns the trackables reply into the flat row list of the health tracker graphs screen. Cached
 * and live replies go through the same parsing, so a later live reply replaces rows built from the
 * cache. The list starts with one type-3 row, then each group adds a type-1 header followed by its
 * type-2 trackers, and the screen's list is then told to refresh its empty state.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;
import com.privonex.health.hppatient.modules.settings.ui.HealthTrackerGraphsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import app.util.ResourceUtils;

public class TrackersResponseListener implements CachedApiService.CacheCallback {
    public final HealthTrackerGraphsActivity activity;

    public TrackersResponseListener(HealthTrackerGraphsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromLive(String response) {
        loadTrackers(response);
    }

    @Override
    public void responseFromLiveError(String response) {

    }

    @Override
    public void responseFromCache(String response) {
        loadTrackers(response);
    }

    public final void loadTrackers(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (AppUtils.hasNonNullKey(jsonObject, "status") && jsonObject.optBoolean("status")) {
                // Rows are cleared only on a true status, so a failed or false reply keeps the
                // rows already shown.
                activity.trackers.clear();
                // This type-3 row leads the list whenever status is true, even when there are no
                // trackables.
                activity.trackers.add(new AllTrackersModel().setType(3));
                if (AppUtils.hasNonNullKey(jsonObject, "trackables")) {
                    JSONArray trackersJSONArray = jsonObject.optJSONArray("trackables");
                    for (int i = 0; i < trackersJSONArray.length(); i++) {
                        // getJSONObject throws if an element is not an object. The catch then ends
                        // the whole load, keeping the rows added so far and skipping the
                        // empty-state update.
                        JSONObject trackerObj = trackersJSONArray.getJSONObject(i);
                        AllTrackersModel allTrackersModel = new AllTrackersModel();
                        allTrackersModel.setType(1);
                        if (AppUtils.hasNonNullKey(trackerObj, "name")) {
                            allTrackersModel.setText(AppUtils.translateLabel(activity, trackerObj.optString("name").trim()));
                        }
                        if (AppUtils.hasNonNullKey(trackerObj, "id")) {
                            allTrackersModel.setId(trackerObj.optString("id"));
                        }
                        // A group is added only when it has a nested trackables key, so a group
                        // without that key produces no header. Example: one group with two
                        // trackers gives four rows, of types 3, 1, 2 and 2.
                        if (AppUtils.hasNonNullKey(trackerObj, "trackables")) {
                            JSONArray subTrackersArray = trackerObj.optJSONArray("trackables");
                            activity.trackers.add(allTrackersModel);
                            for (int j = 0; j < subTrackersArray.length(); j++) {
                                JSONObject subTrackerObj = subTrackersArray.getJSONObject(j);
                                AllTrackersModel subTracker = new AllTrackersModel();
                                subTracker.setType(2);
                                if (AppUtils.hasNonNullKey(subTrackerObj, "name")) {
                                    subTracker.setText(AppUtils.translateLabel(activity, subTrackerObj.optString("name").trim()));
                                    // The icon resource is looked up with the untranslated name,
                                    // while the shown text is the translated one.
                                    subTracker.setResorceId(ResourceUtils.getTrackerResourceId(subTrackerObj.optString("name"), activity));
                                }
                                if (AppUtils.hasNonNullKey(subTrackerObj, "id")) {
                                    subTracker.setId(subTrackerObj.optString("id"));
                                }
                                if (AppUtils.hasNonNullKey(subTrackerObj, "trackerType")) {
                                    subTracker.setTrackerType(subTrackerObj.optInt("trackerType"));
                                }
                                if (AppUtils.hasNonNullKey(subTrackerObj, "hasAttachment")) {
                                    subTracker.setHasAttachment(subTrackerObj.optBoolean("hasAttachment", false));
                                }
                                // A tracker is enabled when the tracker manager has its
                                // trackerType, passed as a decimal string such as "5".
                                subTracker.setEnabled(activity.trackerManager.hasTrackerType(subTracker.getTrackerType() + ""));
                                activity.trackers.add(subTracker);
                            }
                        }
                    }
                }
                activity.trackerList.updateEmptyState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
