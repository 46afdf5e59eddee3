/*
 * Turns a delete reply into one call on the helper's DeleteCallback, onSuccess or onFailure.
 * Cached and live replies go through the same check, and live errors are ignored, so they reach
 * neither callback.
 */
package c.h.a.a.l.o.delete;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class DeleteResponseHandler implements CachedApiService.CacheCallback {

    public final InsuranceDeleteHelper helper;

    public DeleteResponseHandler(InsuranceDeleteHelper helper) {
        this.helper = helper;
    }

    @Override
    public void responseFromCache(String cached) {
        // A cached reply is judged like a live one, so a cached true status also calls onSuccess.
        handleResponse(cached);
    }

    @Override
    public void responseFromLive(String live) {
        handleResponse(live);
    }

    @Override
    public void responseFromLiveError(String liveError) {

    }

    /**
     * Missing or null "status" counts as failure. A present false status also counts as failure.
     * Unparseable JSON is only logged.
     */
    public final void handleResponse(String response){
        try {
            JSONObject json = new JSONObject(response);
            // A status that is missing, null or false all lead to onFailure.
            if(AppUtils.hasNonNullKey(json, "status")){
                if(json.optBoolean("status")){
                    // handle success
                    helper.callback.onSuccess(response);
                }else{
                    helper.callback.onFailure(response);
                }
            }else{
                // handle failure
                helper.callback.onFailure(response);
            }
        } catch (JSONException e) {
            // A reply that does not parse as a JSON object reaches neither callback, so the caller
            // gets no signal for it.
            e.printStackTrace();
        }
    }

}
