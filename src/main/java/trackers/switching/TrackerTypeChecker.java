/*
 * Answers whether a tracker type is in the stored default-trackers list. It parses the saved JSON
 * array and compares each entry's trackerType with the given type, ignoring case. The switch
 * listeners also read its activity to reach preferences and make network calls.
 */
package trackers.switching;

import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.controller.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerTypeChecker {

    public BaseActivity activity;

    public TrackerTypeChecker(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean hasTrackerType(String trackerType) {
        try {
            String trackers = ContinuousCarePrefs.getDefaultTrackers(activity);
            JSONArray trackerList = new JSONArray(ContinuousCarePrefs.getDefaultTrackers(activity));
            trackerList.toString();
            for (int i = 0; i < trackerList.length(); i++) {
                JSONObject objCurrentTracker = trackerList.optJSONObject(i);
                objCurrentTracker.optString("trackerType");
                // The first match returns true; an entry without a trackerType field reads as an
                // empty string.
                if (objCurrentTracker.optString("trackerType").equalsIgnoreCase(trackerType)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // Malformed stored JSON is treated as not found.
            e.printStackTrace();
        }
        return false;
    }
}
