/*
 * Sends GET, form POST, JSON POST and JSON PUT requests through the app's shared Volley queue and
 * hands each result to a ResponseCallback as text. Each call method first stores the Context. It
 * then checks connectivity and the auth rule through checkNetwork and shows the loading UI. Next
 * it builds a request whose headers carry the app details, plus a bearer token when one is stored,
 * records the url and HTTP method in preferences, and queues the request. The listener and context
 * fields are shared by all the callbacks, so a second call on the same instance replaces the
 * listener that the first call's callbacks use. GET and form POST replies whose code is 403
 * trigger signout instead of the success callback.
 */
package app.net.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import app.config.NumericConstants;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for REST calls.
 * A response carrying code 403 signs the user out centrally.
 */

public class ApiService implements NumericConstants {


    /**
     * Request address; get appends queryParams to it, while the POST and PUT methods send it
     * unchanged.
     */
    public String url;
    public boolean showProgress = false;
    public ProgressDialog pd = null;
    /**
     * Starts as the locale code mapped from the stored language. get turns it into "&lang=<code>",
     * and post sends it as the lang form field. Example: a mapped code of en makes the GET url end
     * with "&lang=en".
     */
    public String queryParams = "";
    /**
     * Set by each call method; checkNetwork and showLoading read it, so it must be assigned before
     * they run.
     */
    public Context context;
    /**
     * Optional in-layout indicator that is shown and hidden alongside the dialog; null means there
     * is none.
     */
    public View progressView;

    /**
     * The language preference is read here at construction, so a language change only affects
     * services created afterwards.
     */
    public ApiService(String url, boolean progress, View pv) {
        this.url = url;
        showProgress = progress;
        progressView = pv;
        queryParams = AppUtils.mapLocaleCode(ContinuousCarePrefs.getLanguage(AppController.getInstance().getBaseContext()));
    }

    public ResponseCallback listener;

    /**
     * Receives the raw response text on success and the Volley error on failure.
     */
    public interface ResponseCallback {
        void responseSuccess(String resp);

        void responseFailure(VolleyError error);
    }

    /**
     * isRequiredAuth follows the checkNetwork rule: 1 needs a stored token and 0 needs none. If
     * the check fails, nothing is sent and resp is never called.
     */
    public void get(final Activity activity, int isRequiredAuth, ResponseCallback resp) {
        context = activity;
        if (checkNetwork(isRequiredAuth)) {
            queryParams = "&lang=" + queryParams;
            listener = resp;
            showLoading();

            // The body is handled as text. The JSON parse below is only for the 403 check, and a
            // body that is not JSON falls through to the success path after its stack trace is
            // printed.
            Request jsonObjReq = new StringRequest(Request.Method.GET,
                    this.url + this.queryParams,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                // hasNonNullKey keeps a missing or null code from matching. The
                                // compare uses the string form, so a numeric 403 and the text
                                // "403" both match.
                                if (AppUtils.hasNonNullKey(responseJson, "code") && "403".equalsIgnoreCase(responseJson.optString("code"))) {

                                    // signout is skipped when the activity is absent or destroyed;
                                    // the cast expects the activity to be a BaseActivity.
                                    if (activity != null && !activity.isDestroyed()) {

                                        ((BaseActivity) activity).signout(1900);
                                    }
                                    // On 403 the loader is hidden and the callback receives
                                    // nothing.
                                    hideLoading();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            hideLoading();
                            listener.responseSuccess(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {

                                VolleyLog.d("APIInternetService", "APIInternetService Error: "
                                        + error.getMessage());

                                hideLoading();
                                // Serve the cached response for this url, if any, then report the error
                                Cache.Entry cached = AppController.getInstance().getRequestQueue().getCache().get(url + queryParams);
                                // The key url + queryParams equals the GET url, which Volley uses
                                // as the cache key, so this reads what setShouldCache stored on an
                                // earlier success.
                                listener.responseSuccess(cached != null ?
                                        new String(cached.data, StandardCharsets.UTF_8) : "");
                                listener.responseFailure(error);
                            } catch (Exception e) {

                            }


                        }
                    }) {
                // Request headers
                @Override
                public Map<String, String> getHeaders() {
                    // The token is reread from preferences each time Volley asks for headers, so a
                    // token saved after the request was queued is still sent.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("User-agent", AppUtils.getAppDetails(activity));
                    // An empty stored token sends no Authorization header.
                    if (!ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext()).equals(""))
                        headers.put("Authorization", "Bearer " + ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext()));

                    return headers;
                }

            };

            // Sets a 120000 ms timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // GET responses are cached so the error listener above can fall back to them.
            jsonObjReq.setShouldCache(true);
            // The last url, request body and method are stored together. GET writes an empty body,
            // clearing any body left by an earlier POST.
            ContinuousCarePrefs.setLastUrl(url, AppController.getInstance().getBaseContext());

            SharedPreferences pref = AppController.getInstance().getBaseContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("REQUESTBODY", "");
            // commit writes synchronously before the request is queued.
            editor.commit();
            ContinuousCarePrefs.setHttpMethod("GET", AppController.getInstance().getBaseContext());
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq, "string_req");
        }
    }

    /**
     * params and values are paired by index. values needs at least params.length entries, or an
     * ArrayIndexOutOfBoundsException is thrown after the loader is already shown.
     */
    public void post(Context cxt, final String[] params, final String[] values, int authenticated, final ResponseCallback resp) {
        context = cxt;

        if (checkNetwork(authenticated)) {

            listener = resp;
            showLoading();
            // Duplicate names keep the last value. Caller keys named customAppId, appId,
            // sourceType, User-agent or lang are overwritten by the fixed values put after the
            // loop.
            Map<String, String> params_map = new HashMap<>();
            for (int i = 0; i < params.length; i++) {
                params_map.put(params[i], values[i]);
            }
            // A missing customer app id is sent as "-1".
            if (ContinuousCarePrefs.getCustomerAppId(cxt).equals("")) {
                params_map.put("customAppId", "-1");
            } else {
                params_map.put("customAppId", ContinuousCarePrefs.getCustomerAppId(cxt));
            }

            params_map.put("appId", "YOUR_APP_ID");


            params_map.put("sourceType", "5");


            params_map.put("User-agent", AppUtils.getAppDetails(cxt));
            params_map.put("lang", this.queryParams);

            for (Map.Entry<String, String> entry : params_map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
            }

            // JsonBodyRequest sends params_map as form fields and parses the reply as JSON. A
            // reply that is not JSON reaches the error listener as a ParseError.
            final Request jsonObjReq = new ApiService.JsonBodyRequest(Request.Method.POST,
                    url,
                    params_map,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            String paramString = "--> PARAMS " + params_map;
                            // Any response other than code 403 is passed on as success. On 403 the
                            // loader is hidden and no callback fires; signout is only
                            // attempted when cxt is a live BaseActivity.
                            if (response == null || !AppUtils.hasNonNullKey(response, "code")
                                    || !"403".equalsIgnoreCase(response.optString("code"))) {
                                hideLoading();
                                listener.responseSuccess(response.toString());
                            } else {
                                hideLoading();
                                if (cxt != null && cxt instanceof BaseActivity &&
                                        !((BaseActivity) cxt).isDestroyed()) {
                                    ((BaseActivity) cxt).signout(1900);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {

                                String stringError = "Volley Error " + error;


                                hideLoading();
                                // Errors go straight to the callback; unlike get, there is no
                                // cache fallback here.
                                listener.responseFailure(error);


                            } catch (Exception e) {

                            }
                        }
                    }) {

                // Request headers
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("User-agent", AppUtils.getAppDetails(cxt));
                    if (!ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext()).equals(""))
                        headers.put("Authorization", "Bearer " + ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext()));

                    return headers;
                }
            };
            // Builds a text record of the request for preferences, not the body that is sent.
            // Example: params {"a","b"} and values {"1","2"} give {a:1,b:2}. No quoting is added
            // and the fixed fields are not included.
            String requestbody = "{";
            for (int i = 0; i < params.length; i++) {
                requestbody += params[i] + ":" + values[i];
                requestbody += (i == params.length - 1) ? "" : ",";
            }
            requestbody += "}";
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            ContinuousCarePrefs.setLastUrl(url, AppController.getInstance().getBaseContext());

            SharedPreferences pref = AppController.getInstance().getBaseContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("REQUESTBODY", requestbody);

            editor.commit();
            ContinuousCarePrefs.setHttpMethod("POST", AppController.getInstance().getBaseContext());
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }

    }

    /**
     * Uses the same index pairing as post, but values may be any object JSONObject accepts and are
     * sent as a JSON body. Only the caller's fields are included, with no app id, source type or
     * lang.
     */
    public void postJson(Context cxt, final String[] params, final Object[] values, int authenticated, final ResponseCallback resp) {
        context = cxt;
        if (checkNetwork(authenticated)) {
            listener = resp;
            showLoading();
            final JSONObject jsonParams = new JSONObject();
            for (int i = 0; i < params.length; i++) {
                // A pair that JSONObject rejects, such as a null name or a non-finite number, is
                // skipped after its stack trace, and the remaining pairs are still sent.
                try {
                    jsonParams.put(params[i], values[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonParams.toString();

            // JsonObjectRequest needs a JSON object reply; any other reply goes to the error
            // listener.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    url, jsonParams,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            String stringResponse = response.toString();
                            hideLoading();
                            listener.responseSuccess(response.toString());
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        String stringError = "jsonObjReqOnErrorResponse" + error;
                        hideLoading();
                        // handleApiError runs before the callback's responseFailure.
                        AppUtils.handleApiError(error, cxt);
                        listener.responseFailure(error);
                    } catch (Exception e) {

                    }
                }
            }) {

                // Request headers
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("User-agent", AppUtils.getAppDetails(cxt));
                    if (!ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext()).equals(""))
                        headers.put("Authorization", "Bearer " + ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext()));

                    return headers;
                }

            };
            // Unlike post, no request body is stored here, so REQUESTBODY keeps whatever an
            // earlier call left.
            ContinuousCarePrefs.setLastUrl(url, AppController.getInstance().getBaseContext());

            ContinuousCarePrefs.setHttpMethod("POST", AppController.getInstance().getBaseContext());
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }
    }

    /**
     * Builds a JSON body the same way as postJson and sends it with PUT. On error only
     * handleApiError runs; resp.responseFailure is not called.
     */
    public void put(final Activity activity, final String[] params, final Object[] values, int authenticated, final ResponseCallback resp) {

        context = activity;
        if (checkNetwork(authenticated)) {
            showLoading();
            listener = resp;

            final JSONObject jsonParams = new JSONObject();
            for (int i = 0; i < params.length; i++) {
                try {
                    jsonParams.put(params[i], values[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jsonParams.toString();

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT,
                    url, jsonParams,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            String stringResponse = response.toString();
                            hideLoading();
                            listener.responseSuccess(response.toString());
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        String stringError = "jsonObjReqOnErrorResponse" + error;
                        hideLoading();
                        AppUtils.handleApiError(error, activity);
                    } catch (Exception e) {

                    }
                }
            }) {

                // Request headers
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("User-agent", AppUtils.getAppDetails(activity));

                    if (!ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext()).equals(""))
                        headers.put("Authorization", "Bearer " + ContinuousCarePrefs.getUserAuthToken(AppController.getInstance().getBaseContext()));


                    return headers;
                }

            };

            ContinuousCarePrefs.setLastUrl(url, AppController.getInstance().getBaseContext());
            ContinuousCarePrefs.setHttpMethod("PUT", AppController.getInstance().getBaseContext());
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }
    }

    /**
     * Example: when connected, authenticated 1 with an empty token returns false without a toast,
     * and 0 returns true whatever the token. Any other value of authenticated returns false. When
     * offline, it shows the toast and returns false.
     */
    public boolean checkNetwork(int authenticated) {
        if (AppUtils.isNetworkConnected(context)) {
            if (authenticated == 1 && !ContinuousCarePrefs.getUserAuthToken(context).equals("")) {
                return true;
            }
            return authenticated == 0;
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.please_check_internet), Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled and is kept in pd for hideLoading. A new dialog is created on
     * every call.
     */
    public void showLoading() {
        if (showProgress) {
            pd = new ProgressDialog(context, R.style.MyProgressDialogTheme);
            pd.setCancelable(false);
            pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            pd.show();
        }
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
    }

    /**
     * When showProgress is set, this must follow showLoading on the same instance, since it
     * dismisses pd.
     */
    public void hideLoading() {
        if (showProgress) {
            pd.dismiss();
        }
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }

    /**
     * Form-encoded request with a JSON reply. The field named headers holds the form fields
     * returned by getParams, which Volley encodes into the POST body. The real HTTP headers come
     * from the getHeaders override in post.
     */
    public class JsonBodyRequest extends Request<JSONObject> {

        public Map<String, String> headers;
        public Response.Listener<JSONObject> listener;


        public JsonBodyRequest(int method, String url,
                               Map<String, String> params, Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.listener = reponseListener;
            this.headers = params;

        }

        // Request parameters
        @Override
        public Map<String, String> getParams() {
            return headers;

        }

        @Override
        protected void deliverResponse(JSONObject response) {
            listener.onResponse(response);
        }

        // Parses the response body as JSON
        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes with the charset named in Content-Type, which Volley's parser takes as
                // ISO-8859-1 when none is given, and keeps the cache headers of the response.
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }
    }
}
