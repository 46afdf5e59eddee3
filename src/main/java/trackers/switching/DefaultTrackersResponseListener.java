/*
 * Receives the server reply to a default-trackers update. On a live response with a true status
 * and a non-null defaultTrackers value, it stores that value in the activity's private
 * preferences. Cached responses and error responses are ignored.
 */
package trackers.switching;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import org.json.JSONObject;

public class DefaultTrackersResponseListener implements CachedApiService.CacheCallback {
    /**
     * Only the checker's activity is used, to reach the preferences file.
     */
    public final TrackerTypeChecker owner;

    public DefaultTrackersResponseListener(TrackerTypeChecker checker) {
        this.owner = checker;
    }

    @Override
    public void responseFromCache(String responseData) {

    }

    @Override
    public void responseFromLive(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // The status key must be present and true.
            if (jsonObject.has("status") && jsonObject.optBoolean("status") && AppUtils.hasNonNullKey(jsonObject, "defaultTrackers")) {
                String defaultTrackers = jsonObject.optString("defaultTrackers");
                SharedPreferences.Editor editor = owner.activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
                editor.putString("DEFAULTTRACKERS", defaultTrackers);
                // commit writes synchronously on the calling thread.
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void responseFromLiveError(String errorResponseData) {
    }
}
