/*
 * Receives the responses of a CachedApiService call. Cached and error responses are ignored, and a
 * live response is parsed as a JSON object whose "status" entry is read when present.
 */
package app.obrilio.ui;

import app.net.upload.CachedApiService;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponseCallback
implements CachedApiService.CacheCallback {
    public StatusResponseCallback(ObriLioFragment obriLioFragment) {
    }

    @Override
    public void responseFromCache(String response) {
        String tag = ObriLioFragment.TAG;
    }

    @Override
    public void responseFromLive(String response) {
        String tag = ObriLioFragment.TAG;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status")) {
                jsonObject.optBoolean("status");
            }
            return;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return;
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        String tag = ObriLioFragment.TAG;
    }
}
