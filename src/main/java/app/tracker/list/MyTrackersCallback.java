package app.tracker.list;

import com.privonex.health.hppatient.modules.mytrackers.models.MyTrackerModel;

import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the active-tracker list from a cached or live response.
 */
public class MyTrackersCallback implements CachedApiService.CacheCallback {

    public final MyTrackersFragment fragment;

    public MyTrackersCallback(MyTrackersFragment fragment) {
        this.fragment = fragment;
    }

    public final void parseMyTrackers(String result) {
        try {
            JSONObject object = new JSONObject(result);
            boolean status = AppUtils.hasNonNullKey(object, "status") && object.optBoolean("status");
            if (status) {
                // Clearing happens only when status is true. A false or absent status keeps the
                // current rows.
                fragment.trackers.clear();
                // A missing "trackers" array gives null here, which is treated as an empty list.
                JSONArray array = object.optJSONArray("trackers");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    MyTrackerModel model = new MyTrackerModel();
                    model.setId(obj.optString("id"));
                    model.setIsMonitored(obj.optBoolean("isMonitored"));
                    model.setItemType(obj.optString("trackerType"));
                    model.setName(obj.optString("name"));
                    // The model name is set even when the key is absent, so optString yields an
                    // empty string for it. The resource id is looked up only when a non-null name
                    // exists.
                    if (AppUtils.hasNonNullKey(obj, "name")) {
                        model.setResorceId(ResourceUtils.getTrackerResourceId(obj.optString("name"), fragment.getActivity()));
                    }
                    // An absent or null "hasAttachment" counts as false.
                    boolean hasAttachment = AppUtils.hasNonNullKey(obj, "hasAttachment") ? obj.optBoolean("hasAttachment", false) : false;
                    model.setHasAttachment(hasAttachment);
                    model.setTrackableId(obj.optString("trackableId"));
                    model.setTrackerType(obj.optString("trackerType"));
                    fragment.trackers.add(model);
                }
                fragment.listView.updateEmptyState();
                return;
            }
        } catch (JSONException e) {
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
