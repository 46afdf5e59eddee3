/*
 * Turns a trackables JSON response into a flat list of group rows and individual tracker rows in
 * the owning fragment's trackers list, then refreshes the list view's empty state. Live and cached
 * responses go through the same parseAllTrackers path, and live errors are ignored. The fragment's
 * list and list view must already exist, and its onCreateView creates them before it starts the
 * load.
 */
package app.tracker.list;

import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;

import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTrackersCallback implements CachedApiService.CacheCallback {

    public final AllTrackersFragment fragment;

    public AllTrackersCallback(AllTrackersFragment fragment) {
        this.fragment = fragment;
    }

    public final void parseAllTrackers(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A missing, null or false status leaves the current rows untouched and skips the
            // empty-state refresh.
            boolean status = AppUtils.hasNonNullKey(object, "status") && object.optBoolean("status");
            if (status) {
                // The list is cleared before it is rebuilt, so a second successful response, for
                // example cached and then live, replaces the rows instead of adding duplicates.
                fragment.trackers.clear();
                if (AppUtils.hasNonNullKey(object, "trackables")) {
                    JSONArray array = object.optJSONArray("trackables");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject groupObject = array.getJSONObject(i);
                        AllTrackersModel group = new AllTrackersModel();
                        // Type 1 marks a group row and type 2 below marks an individual tracker
                        // row. Each group's trackers follow it directly in the flat list.
                        group.setType(1);
                        if (AppUtils.hasNonNullKey(groupObject, "name")) {
                            String groupName = groupObject.optString("name").trim();
                            group.setText(AppUtils.translateLabel(fragment.getActivity(), groupName));
                        }
                        if (AppUtils.hasNonNullKey(groupObject, "id")) {
                            group.setId(groupObject.optString("id"));
                        }
                        // A group is added only when it has a non-null nested trackables key. A
                        // group without that key is dropped entirely, while a group with an empty
                        // array appears with no trackers under it.
                        if (AppUtils.hasNonNullKey(groupObject, "trackables")) {
                            JSONArray nestedArray = groupObject.optJSONArray("trackables");
                            fragment.trackers.add(group);
                            for (int j = 0; j < nestedArray.length(); j++) {
                                JSONObject individualObject = nestedArray.getJSONObject(j);
                                AllTrackersModel individual = new AllTrackersModel();
                                individual.setType(2);
                                if (AppUtils.hasNonNullKey(individualObject, "name")) {
                                    String trackerName = individualObject.optString("name").trim();
                                    individual.setText(AppUtils.translateLabel(fragment.getActivity(), trackerName));
                                    // The icon lookup uses the raw, untrimmed name, while the
                                    // shown text uses the trimmed and translated one.
                                    individual.setResorceId(ResourceUtils.getTrackerResourceId(individualObject.optString("name"), fragment.getActivity()));
                                }
                                if (AppUtils.hasNonNullKey(individualObject, "id")) {
                                    individual.setId(individualObject.optString("id"));
                                }
                                if (AppUtils.hasNonNullKey(individualObject, "trackerType")) {
                                    individual.setTrackerType(individualObject.optInt("trackerType"));
                                }
                                if (AppUtils.hasNonNullKey(individualObject, "hasAttachment")) {
                                    // optBoolean with a false default also turns a non-boolean
                                    // value into false.
                                    individual.setHasAttachment(individualObject.optBoolean("hasAttachment", false));
                                }
                                fragment.trackers.add(individual);
                            }
                        }
                    }
                }
                // This runs even when there is no top-level trackables key, so a successful but
                // empty response shows the empty state.
                fragment.listView.updateEmptyState();
            }
        } catch (JSONException e) {
            // A failure partway through the loop leaves the rows added so far, because the clear
            // has already run.
            e.printStackTrace();
        }
    }

    @Override public void responseFromLive(String result) {
        parseAllTrackers(result);
    }
    /**
     * Live errors change nothing, so whatever rows were shown before stay.
     */
    @Override public void responseFromLiveError(String error) {}
    @Override public void responseFromCache(String result) {
        parseAllTrackers(result);
    }
}
