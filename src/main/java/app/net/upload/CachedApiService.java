/*
 * Pairs a response cache kept in preferences with live GET requests. load adds the app query
 * fields to the url and can hand the stored copy to responseFromCache. It then starts an
 * ApiService GET whose LiveResponseHandler saves good responses under the same url and reports
 * them through responseFromLive. post sends a form POST through ApiService, shows any server error
 * message as a toast and then forwards the response. cacheListener, handlingError and activity are
 * shared with LiveResponseHandler.
 */
package app.net.upload;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;

import app.config.ApiEndpoints;
import app.config.NumericConstants;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves cached response(if available else empty string) first
 * and then live api(if supported) response.
 */

public class CachedApiService implements NumericConstants {

    public String url;
    public View view;
    /**
     * If enabled, progressbar WILL be shown
     */
    public boolean cacheEnabled;
    /**
     * When false, load serves only the cached copy and makes no network call.
     */
    public boolean liveEnabled = true;

    public Activity activity;

    public CacheCallback cacheListener;

    /**
     * isProgress is stored as cacheEnabled and later passed to ApiService as its showProgress
     * flag.
     */
    public CachedApiService(Activity act, String url, boolean isProgress, View pView) {
        this.url = url;
        cacheEnabled = isProgress;
        activity = act;
        view = pView;
    }

    public interface CacheCallback {
        void responseFromCache(String resp);

        void responseFromLive(String resp);

        void responseFromLiveError(String resp);
    }

    /**
     * Example: url "x?id=3" with no stored customer app id becomes
     * "x?id=3&customAppId=-1&appId=...&User-agent=<details>&sourceType=5". The url must already
     * hold a query, because fields are joined with &. The rewritten url replaces the field, so the
     * cache read and the cache write use one key.
     */
    public void load(boolean serveCacheFirst, int authenticated, CacheCallback cacheCallback) {
        cacheListener = cacheCallback;
        String customAppId = "-1";
        // A url containing initNativeUrl always sends -1, even when a customer app id is stored.
        if (!ContinuousCarePrefs.getCustomerAppId(AppController.getAppContext()).equals("") && !url.contains(ApiEndpoints.initNativeUrl)) {
            customAppId = ContinuousCarePrefs.getCustomerAppId(AppController.getAppContext());
        }

        if (url != null) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(url).append("&");
            urlBuilder.append("customAppId").append("=").append(customAppId).append("&");
            urlBuilder.append("appId").append("=").append("YOUR_APP_ID").append("&");
            urlBuilder.append("User-agent").append("=").append(AppUtils.getAppDetails(activity))
                    .append("&");
            urlBuilder.append("sourceType").append("=").append("5")
                    .append("");
            url = urlBuilder.toString();
        }
        //load cached if required
        if (serveCacheFirst)
            cacheListener.responseFromCache(readCache(url));
        //load live to update cache if required
        if (liveEnabled)
            new ApiService(url, cacheEnabled, view).get(activity, authenticated, new LiveResponseHandler(this));
    }

    /**
     * Returns "" when nothing is stored for the url, and uses the application context when no
     * activity is set.
     */
    public String readCache(String requestUrl) {

        Context cxt = (activity == null) ? AppController.getAppContext() : activity;
        return cxt.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString(requestUrl, "");
    }

    // Checked and reset by the post and get success handlers
    public boolean handlingError = false;


    /**
     * Sends to the url as it stands, so load's added fields are present only if load ran first on
     * this instance.
     */
    public void post(String[] params, String[] values, int authenticated, final CacheCallback cacheListener) {
        this.cacheListener = cacheListener;
        new ApiService(url, cacheEnabled, view).post(activity, params, values, authenticated, new ApiService.ResponseCallback() {

            @Override
            public void responseSuccess(String resp) {
                if (!handlingError) {
                    try {
                        JSONObject responseJson = new JSONObject(resp);
                        // optBoolean is false for a false or non-boolean status, so any status
                        // present and not true enters the error branch. Example:
                        // {"status":-1,"message":"Try later"} shows "Try later".
                        if (responseJson.has("status") && !responseJson.optBoolean("status")) {
                            if (responseJson.optInt("status") == -1) {
                                if (responseJson.has("message") && responseJson.optString("message").trim().length() != 0)
                                    showError(responseJson.optString("message"));
                            } else if (responseJson.has("err")) {
                                try {
                                    String errResp = responseJson.optString("err");
                                    // err may hold JSON text with an errors array, in which case
                                    // the first entry's message is shown. If err is not JSON or
                                    // has no errors array, the catch shows the raw err text.
                                    JSONObject errJson = new JSONObject(errResp.trim().toString());
                                    JSONArray jArray = errJson.getJSONArray("errors");
                                    // Falls back to the raw error text when no error entry is given
                                    String errorResp = errResp;
                                    if (jArray.length() > 0) {
                                        JSONObject firstError = jArray.getJSONObject(0);
                                        errorResp = firstError.getString("message");
                                    }
                                    if (errorResp.trim().length() != 0)
                                        showError(errorResp);
                                } catch (Exception e) {
                                    if (responseJson.optString("err").trim().length() != 0)
                                        showError(responseJson.optString("err"));
                                }
                            } else if (responseJson.has("errMsg") && responseJson.optString("errMsg").trim().length() != 0)
                                showError(responseJson.optString("errMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                    }
                    handlingError = false;
                }
                // Runs for every success, error or not, after any toast.
                CachedApiService.this.cacheListener.responseFromLive(resp);
            }

            @Override
            public void responseFailure(VolleyError error) {
                // The callback gets the error message first, then handleApiError runs with the
                // activity.
                CachedApiService.this.cacheListener.responseFromLiveError(error.getMessage());
                AppUtils.handleApiError(error, activity);
            }
        });
    }

    public void showError(String message) {
        if (message != null && message.length() != 0) {
            // A message ending in two spaces shows no toast.
            String lastTwoChar = message.substring(Math.max(0, message.length() - 2));
            if (lastTwoChar.equalsIgnoreCase("  ")) {
                message = message.substring(message.length() - 2);
            } else {
                AppUtils.showCustomToast(activity, message, Toast.LENGTH_SHORT);
            }
        }
    }
}
