/*
 * Callback for the live GET started by CachedApiService.load. It shows server error messages as
 * toasts, saves successful JSON responses to the preference cache through CacheWriter, and
 * forwards every response and error to the service's CacheCallback.
 */
package app.net.upload;

import android.widget.Toast;

import com.android.volley.VolleyError;

import com.asterdmhealthcare.astereconsult.R;

import app.ui.handlers.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveResponseHandler implements ApiService.ResponseCallback {
    public final CachedApiService cachedRequest;

    public LiveResponseHandler(CachedApiService cachedRequest) {
        this.cachedRequest = cachedRequest;
    }

    @Override
    public void responseSuccess(String resp) {
        if (!cachedRequest.handlingError) {
            try {
                JSONObject responseJson = new JSONObject(resp);
                if (responseJson.has("status")) {
                    // Takes the error branch when status is boolean false or any nonzero number.
                    // Examples: {"status":false} and {"status":-1} are errors, while {"status":0}
                    // and {"status":true} are cached. A response with no status is neither cached
                    // nor reported.
                    if (!responseJson.optBoolean("status") && (responseJson.opt("status") instanceof Boolean || responseJson.optInt("status") != 0)) {
                        if (responseJson.optInt("status") == -1) {
                            if (responseJson.has("message"))
                                if ((responseJson.optString("message").trim().length() != 0))
                                    cachedRequest.showError(responseJson.optString("message"));
                        } else if (AppUtils.hasNonNullKey(responseJson, "err")) {
                            if (responseJson.optString("err").trim().length() != 0)
                                cachedRequest.showError(responseJson.optString("err"));
                        } else if (responseJson.has("errMsg"))
                            if (responseJson.optString("errMsg").trim().length() != 0)
                                cachedRequest.showError(responseJson.optString("errMsg"));
                    } else {
                        // The write runs on its own thread so that saving does not delay the
                        // delivery below.
                        new CacheWriter(cachedRequest, resp).start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showCustomToast(cachedRequest.activity, cachedRequest.activity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            }
            cachedRequest.handlingError = false;
        }
        // Called for every response, after any toast, whether or not it was cached.
        cachedRequest.cacheListener.responseFromLive(resp);
    }

    @Override
    public void responseFailure(VolleyError error) {
        String log = "14Jul2017  responseFailure" + error;

        // Errors such as timeouts carry no network response
        int errorCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        String errorMessage = error.getMessage();
        String errorLocalized = error.getLocalizedMessage();
        // The callback sees only the error text; handleApiError then receives the full error.
        cachedRequest.cacheListener.responseFromLiveError(error.getMessage());
        AppUtils.handleApiError(error, cachedRequest.activity);

    }
}
