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
        // Caching happens only when the status is true or 0. Responses without a status key, or
        // with a non-zero false status, are never cached.
        if (!cachedRequest.handlingError) {
            try {
                JSONObject obj = new JSONObject(resp);
                if (obj.has("status")) {
                    if (!obj.optBoolean("status") && (obj.opt("status") instanceof Boolean || obj.optInt("status") != 0)) {
                        if (obj.optInt("status") == -1) {
                            if (obj.has("message"))
                                if ((obj.optString("message").trim().length() != 0))
                                    cachedRequest.showError(obj.optString("message"));
                        } else if (AppUtils.hasNonNullKey(obj, "err")) {
                            if (obj.optString("err").trim().length() != 0)
                                cachedRequest.showError(obj.optString("err"));
                        } else if (obj.has("errMsg"))
                            if (obj.optString("errMsg").trim().length() != 0)
                                cachedRequest.showError(obj.optString("errMsg"));
                    } else {
                        new CacheWriter(cachedRequest, resp).start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showCustomToast(cachedRequest.activity, cachedRequest.activity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            }
            cachedRequest.handlingError = false;
        }
        // Called even after a parse failure, so callers receive the raw text whatever happened.
        cachedRequest.cacheListener.responseFromLive(resp);
    }

    @Override
    public void responseFailure(VolleyError error) {
        String log = "14Jul2017  responseFailure" + error;

        // Errors such as timeouts carry no network response
        int errorCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        String errorMessage = error.getMessage();
        String errorLocalized = error.getLocalizedMessage();
        cachedRequest.cacheListener.responseFromLiveError(error.getMessage());
        AppUtils.handleApiError(error, cachedRequest.activity);

    }
}
