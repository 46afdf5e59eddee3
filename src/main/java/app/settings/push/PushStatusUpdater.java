/*
 * Tells the server whether push notifications are on for the signed-in patient. The flag and the
 * user's auth token are appended as query parameters to the push status endpoint, and the request
 * goes through CachedApiService with the activity's progress layout, answering through cache, live
 * or live-error callbacks. Cache and live answers are both parsed as JSON and checked for a
 * non-null pushStatus key; parse failures are only printed.
 */
package app.settings.push;

import app.config.ApiEndpoints;

import app.net.upload.CachedApiService;

import app.storage.prefs.ContinuousCarePrefs;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStatusUpdater {
    public BaseActivity activity;

    public PushStatusUpdater(BaseActivity activity) {
        this.activity = activity;
    }

    public void updatePushStatus(boolean status) {
        // The boolean is concatenated as the text true or false, e.g. "&pushStatus=true&token="
        // followed by the stored token.
        String url = ApiEndpoints.setPatientPushStatusUrl + "&pushStatus=" + status+"&token=" + ContinuousCarePrefs.getUserAuthToken(activity);
        CachedApiService cachedApiService = new CachedApiService(activity, url, false,  activity.getProgressViewLayout());
        cachedApiService.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String jsonString) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                    AppUtils.hasNonNullKey(jsonObject,"pushStatus");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLive(String jsonString) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                    AppUtils.hasNonNullKey(jsonObject,"pushStatus");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String jsonString) {

            }
        });
    }
}
