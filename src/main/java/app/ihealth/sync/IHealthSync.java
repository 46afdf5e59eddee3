/*
 * Pulls readings from a remote health-data service into the app's tracker and keeps that service's
 * OAuth tokens per app user. Token records live as a JSON array in the app's stored health data,
 * one record per app user, and the current user's record is copied into flat SharedPreferences
 * keys that the auth checks and URL builders read. Authorization goes through ensureAuthorized,
 * which opens a login web page, refreshes the token or enables sync. Both token requests end in
 * onTokenResponse. A sync starts with startSync, which fetches pages of each data type in turn
 * through fetchDataPage, gathers entries in pendingEntries, and then posts them in one batch
 * through uploadEntries. A background ticker and the callbacks share progress and progressMessage
 * through the synchronized setProgress.
 */
package app.ihealth.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import app.ihealth.dialog.IHealthLoginDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.ihealth.model.BloodGlucose;
import com.privonex.health.hppatient.modules.ihealth.model.BloodPressure;
import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;
import com.privonex.health.hppatient.modules.ihealth.model.Pulse;
import com.privonex.health.hppatient.modules.ihealth.model.SpO2;
import com.privonex.health.hppatient.modules.ihealth.model.Temp;
import com.privonex.health.hppatient.modules.ihealth.model.Weight;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

import app.config.ApiEndpoints;
import app.config.NumericConstants;
import app.analytics.AnalyticsEvent;
import app.net.upload.ApiService;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.ihealth.dialog.SyncProgressDialog;
import app.ihealth.callback.ResultCallback;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IHealthSync {
    /**
     * Matches the text that Date.toString() produces, which is the form saveTokens writes for both
     * expiry times, so stored expiries parse back here.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.US);
    /**
     * Holds the overall last-sync value read before a sync overwrites it, so resetSyncState can
     * put it back if the upload fails.
     */
    public String pendingSyncData = "";
    /**
     * Position in NumericConstants.sizeOptions of the data type being fetched while the chain of
     * types runs.
     */
    public int typeIndex = 0;
    /**
     * Written by setProgress from both the ticker thread and the network callbacks; values seen
     * here are 50 at start, ticks toward 400, and 100 when a sync ends.
     */
    public int progress;
    public String progressMessage;
    /**
     * Set by any failed fetch or upload; once it is set, the last page of the last type skips the
     * upload, and a finished upload reports "-101".
     */
    public boolean failed = false;
    public BaseActivity activity;
    public IHealthLoginDialog authDialog;
    public ResultCallback listener;
    public boolean syncing;
    /**
     * Entries parsed from every page of every type in the current run, uploaded together when the
     * last type is done.
     */
    public List<BulkTrackerEntryData> pendingEntries;
    /**
     * Types that returned a response without an error in this run, each listed once; they are the
     * types whose per-type last-sync time gets stamped.
     */
    public List<Integer> syncedTypes = new ArrayList<>();
    /**
     * Running total of the successCount values returned by the upload.
     */
    public int syncedCount;
    public SyncProgressDialog progressDialog;

    /**
     * Loading the stored tokens here lets the auth checks see the current user's tokens right
     * after construction.
     */
    public IHealthSync(BaseActivity activity) {
        this.activity = activity;
        pendingEntries = new ArrayList<>();
        loadStoredTokens();
    }


    /**
     * Whitespace-only tokens count as missing because of the trim.
     */
    public boolean hasAccessToken() {
        String accessToken = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_ACCESS_TOKEN", "").trim();
        return !accessToken.isEmpty();
    }

    /**
     * Both a stored token and the enabled flag are needed; the flag alone is not enough.
     */
    public boolean isSyncEnabled() {
        return hasAccessToken() && activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getBoolean("I_HEALTH_ENABLED", false);
    }

    /**
     * An empty or unparseable expiry throws ParseException and counts as expired; an expiry equal
     * to now still counts as valid, since only "after" fails.
     */
    public final boolean isAccessTokenValid() {
        Calendar c = Calendar.getInstance();
        boolean valid = true;
        try {
            c.setTime(dateFormat.parse(activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_ACCESS_TOKEN_EXPIRY", "")));
            valid = !Calendar.getInstance().after(c);
        } catch (ParseException e) {
            valid = false;
        }
        return valid;
    }

    /**
     * A missing or unparseable refresh-token expiry leaves refreshTokenValid false, so the user is
     * sent back to the login page rather than asked to refresh.
     */
    public final void refreshAccessToken() {
        Calendar c = Calendar.getInstance();
        boolean refreshTokenValid = false;
        try {
            c.setTime(dateFormat.parse(activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_REFRESH_TOKEN_EXPIRY", "")));
            refreshTokenValid = !Calendar.getInstance().after(c);
        } catch (ParseException ignored) {
        }

        if (!refreshTokenValid) {
            openAuthPage();
        } else {
            // The stored refresh token and user id are sent back to the auth endpoint; a live
            // reply goes to onTokenResponse, which stores the new tokens.
            String url = ApiEndpoints.ihealthAuthUrl +
                    "&client_id=" + activity.getString(R.string.IHEALTH_CLIENT_ID) +
                    "&client_secret=" + activity.getString(R.string.IHEALTH_CLIENT_SECRET) +
                    "&response_type=refresh_token" +
                    "&redirect_uri=" + activity.getString(R.string.IHEALTH_REDIRECT_URL) +
                    "&refresh_token=" + activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_REFRESH_TOKEN", "") +
                    "&UserID=" + activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_USER_ID", "");
            CachedApiService.CacheCallback resultCallBack = new CachedApiService.CacheCallback() {
                @Override
                public void responseFromCache(String response) {
                }

                @Override
                public void responseFromLive(String response) {
                    onTokenResponse(IHealthSync.this, response);
                }

                @Override
                public void responseFromLiveError(String response) {

                }
            };
            CachedApiService apiService = new CachedApiService(activity, url, false, activity.getProgressViewLayout());
            apiService.load(false, 1, resultCallBack);
        }
    }

    /**
     * Only enabling is tracked in analytics; commit writes the flag synchronously, so
     * isSyncEnabled sees it at once.
     */
    public final void setSyncEnabled(boolean enabled) {
        if (enabled) {
            activity.track(AnalyticsEvent.EVENT_I_HEALTH_ENABLED);
        }

        SharedPreferences.Editor prefs = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
        prefs.putBoolean("I_HEALTH_ENABLED", enabled);
        prefs.commit();
    }

    /**
     * No token leads to login, an expired token leads to a refresh, which may itself fall back to
     * login, and a valid token just turns sync on.
     */
    public void ensureAuthorized() {
        if (!hasAccessToken()) {
            openAuthPage();
        } else if (!isAccessTokenValid()) {
            refreshAccessToken();
        } else {
            setSyncEnabled(true);
        }
    }

    /**
     * The boolean is passed on as the last-type flag of the first fetch; with false, fetchDataPage
     * moves on through the other types after this one.
     */
    public void startSync(int bloodPressureDataType, boolean b) {
        // Only the first call on an instance, while progressDialog is still null, shows the
        // dialog, starts the ticker and clears the failure flag, the saved sync data and the
        // gathered entries.
        if (progressDialog == null) {
            progressDialog = new SyncProgressDialog(activity);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            setProgress(50, "");

            syncing = true;

            // Each tick adds 1 or 2 every 500 ms, since nextInt(2) gives 0 or 1; going from 50 to
            // 400 takes 175 to 350 ticks, about 88 to 175 seconds.
            final SecureRandom random = new SecureRandom();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (progress < 400) {
                        int increment = 1 + random.nextInt(2);
                        setProgress(progress + increment, progressMessage);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Log.d("e", e.getMessage());
                        }
                    }
                }
            }).start();

            failed = false;
            pendingSyncData = "";

            pendingEntries.clear();
        }

        // Cleared on every call, so only types fetched in this run get their last-sync time
        // stamped.
        syncedTypes.clear();

        fetchDataPage(buildDataUrl(bloodPressureDataType), bloodPressureDataType, b, 1);
    }

    /**
     * Builds a page URL for one data type with two %s slots, the path segment and the type's sv
     * value, and ends with "page_index=" so fetchDataPage can append the page number.
     */
    public final String buildDataUrl(int type) {
        String typeString = String.valueOf(type);
        // Each type keeps its own last-sync time in milliseconds, with a fixed default when none
        // is stored.
        String startSync = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_LAST_SYNC" + typeString, "1572331655000").trim();
        String string = ApiEndpoints.ihealthUserUrl +
                activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_USER_ID", "") +
                "/%s.json/" +
                "?client_id=" + activity.getString(R.string.IHEALTH_CLIENT_ID) +
                "&client_secret=" + activity.getString(R.string.IHEALTH_CLIENT_SECRET) +
                "&redirect_uri=" + activity.getString(R.string.IHEALTH_REDIRECT_URL) +
                "&access_token=" + activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("I_HEALTH_ACCESS_TOKEN", "") +
                "&sc=" + activity.getString(R.string.IHEALTH_SC) +
                "&sv=%s&";

        // Turns milliseconds into seconds and goes back 172800 seconds; for example a stored
        // 1000000000000 gives START_TIME=999827200.
        if (!startSync.isEmpty()) {
            // start two days before the last sync
            string += "START_TIME=" + ((Long.parseLong(startSync) / 1000L) - (24*60*60*2)) + "&";
            long currentSecs = Long.parseLong(startSync) / 1000L;
        }

        string += "page_index=";

        String url = null;
        // Types 1 to 8 have paths, and any other value returns null; fetchDataPage parses only
        // types 1, 2, 3, 4 and 8, so the others add no entries.
        switch (type) {
            case 1: {
                url = String.format(string, "glucose", activity.getString(R.string.IHEALTH_BLOOD_SUGAR_SV));
                break;
            }
            case 2: {
                url = String.format(string, "weight", activity.getString(R.string.IHEALTH_WEIGHT_SV));
                break;
            }

            case 3: {
                url = String.format(string, "bp", activity.getString(R.string.IHEALTH_BLOOD_PRESSURE_SV));
                break;
            }

            case 4: {
                url = String.format(string, "spo2", activity.getString(R.string.IHEALTH_BLOOD_OXYGEN_SV));
                break;
            }

            case 5: {
                url = String.format(string, "sleep", activity.getString(R.string.IHEALTH_SLEEP_SV));
                break;
            }

            case 6: {
                url = String.format(string, "food", activity.getString(R.string.IHEALTH_FOOD_SV));
                break;
            }

            case 7: {
                url = String.format(string, "sport", activity.getString(R.string.IHEALTH_SPORT_SV));
                break;
            }

            case 8: {
                url = String.format(string, "temperature", activity.getString(R.string.IHEALTH_TEMP_SV));
                break;
            }
        }
        return url;
    }

    // Handles the token response of both the authorization and the refresh request.
    public static void onTokenResponse(IHealthSync iHealthSync, String response) {
        // A response that is not JSON falls through to the catch at the end, so no listener call,
        // flag change or dialog dismissal happens.
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // Any non-null ErrorCode counts as failure and turns sync off, whatever the other
            // fields say.
            if (AppUtils.hasNonNullKey(jsonResponse, "ErrorCode")) {
                if (iHealthSync.listener != null) {
                    iHealthSync.listener.onFailure(response);
                }

                iHealthSync.setSyncEnabled(false);
                if (iHealthSync.authDialog != null) {
                    iHealthSync.authDialog.dismiss();
                }
            } else {
                int minutes = jsonResponse.optInt("Expires") / 60;
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, minutes - 2);

                int rtMinutes = jsonResponse.optInt("RefreshTokenExpires") / 60;
                Calendar rtc = Calendar.getInstance();
                rtc.add(Calendar.MINUTE, rtMinutes - 2);

                // saveTokens stores the record and reloads the flat keys, so the check below reads
                // the new expiry.
                iHealthSync.saveTokens(jsonResponse);

                if (iHealthSync.listener != null) {
                    iHealthSync.listener.onSuccess(response);
                }

                iHealthSync.setSyncEnabled(true);
                if (iHealthSync.authDialog != null) {
                    iHealthSync.authDialog.dismiss();
                }

                // The stored expiry is Expires in whole minutes minus 2; with Expires of 90 that
                // is 1 minus 2, already in the past, so a refresh follows at once.
                if (!iHealthSync.isAccessTokenValid()) {
                    iHealthSync.refreshAccessToken();
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    /**
     * Fetches one page of one type; the callback then fetches the next page, the next type, or,
     * after the last type, stamps last-sync times and uploads.
     */
    public void fetchDataPage(String url, int type, boolean lastType, int page) {
        CachedApiService.CacheCallback resultCallBack = new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String response) {
                // An unparseable reply marks the run failed and ends this chain, because
                // jsonResponse stays null and nothing further is fetched.
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    failed = true;
                    setProgress(100, response);
                }

                if (jsonResponse != null) {
                    if (!AppUtils.hasNonNullKey(jsonResponse, "Error")) {
                        boolean alreadySet = false;
                        // A type fetched over several pages reaches here once per page, so it is
                        // added only the first time.
                        for (Integer typeData : syncedTypes) {
                            if (typeData == type) {
                                alreadySet = true;
                                break;
                            }
                        }

                        if (!alreadySet) {
                            syncedTypes.add(type);
                        }

                        List<BulkTrackerEntryData> entries = new ArrayList<>();
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            if (type == 1) {
                                JSONArray dataList = dataJson.getJSONArray("BGDataList");
                                // BGUnit is passed to every glucose reading and is -1 when the
                                // reply has none.
                                int bgUnit = dataJson.optInt("BGUnit", -1);
                                for (int index = 0; index < dataList.length(); index++) {
                                    BloodGlucose bloodGlucose = new BloodGlucose(dataList.getJSONObject(index), bgUnit);
                                    entries.add(new BulkTrackerEntryData(bloodGlucose));
                                }
                            } else if (type == 2) {
                                JSONArray dataList = dataJson.getJSONArray("WeightDataList");
                                for (int index = 0; index < dataList.length(); index++) {
                                    Weight weight = new Weight(dataList.getJSONObject(index));
                                    entries.add(new BulkTrackerEntryData(weight));
                                }
                            } else if (type == 3) {
                                // Each blood pressure record is read twice, once as a pressure
                                // entry and once as a pulse entry, so n records give 2n entries;
                                // the SpO2 branch does the same.
                                JSONArray dataList = dataJson.getJSONArray("BPDataList");
                                for (int index = 0; index < dataList.length(); index++) {
                                    BloodPressure bloodPressure = new BloodPressure(dataList.getJSONObject(index));
                                    entries.add(new BulkTrackerEntryData(bloodPressure));
                                }
                                for (int index = 0; index < dataList.length(); index++) {
                                    Pulse pulse = new Pulse(dataList.getJSONObject(index));
                                    entries.add(new BulkTrackerEntryData(pulse));
                                }
                            } else if (type == 4) {
                                JSONArray dataList = dataJson.getJSONArray("BODataList");
                                for (int index = 0; index < dataList.length(); index++) {
                                    SpO2 spO2 = new SpO2(dataList.getJSONObject(index));
                                    entries.add(new BulkTrackerEntryData(spO2));
                                }
                                for (int index = 0; index < dataList.length(); index++) {
                                    Pulse pulse = new Pulse(dataList.getJSONObject(index));
                                    entries.add(new BulkTrackerEntryData(pulse));
                                }
                            } else if (type == 8) {
                                JSONArray dataList = dataJson.getJSONArray("TemperatureDataList");
                                for (int index = 0; index < dataList.length(); index++) {
                                    Temp temp = new Temp(dataList.getJSONObject(index));
                                    entries.add(new BulkTrackerEntryData(temp));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A bad record drops every entry from this page, but paging and the
                            // type chain still go on as if the page were fine.
                            entries = new ArrayList<>();
                        }

                        pendingEntries.addAll(entries);
                        int totalEntries = jsonResponse.optInt("RecordCount", 0);

                        // Pages hold 50 records; with RecordCount 120, pages 1, 2 and 3 are
                        // fetched, since 50 and 100 are below 120 and 150 is not; a missing count
                        // means no more pages.
                        if (page * 50 < totalEntries) {
                            fetchDataPage(url, type, lastType, page + 1);
                        } else if (!lastType && typeIndex < NumericConstants.sizeOptions.length) {
                            // The index is raised before it is read, so chained types start at
                            // sizeOptions[1], and the type at the last index is fetched with the
                            // last-type flag set.
                            typeIndex = typeIndex + 1;
                            String newTypeUrl = buildDataUrl(NumericConstants.sizeOptions[typeIndex]);
                            int nextType = NumericConstants.sizeOptions[typeIndex];
                            fetchDataPage(newTypeUrl, nextType, typeIndex == NumericConstants.sizeOptions.length - 1, 1);
                        } else if (lastType && !failed) {
                            setProgress(50, response);
                            // Read before the stamps below overwrite the overall last-sync value,
                            // so resetSyncState can restore the earlier one if the upload fails.
                            pendingSyncData = loadSyncData();
                            for (int typeData : syncedTypes) {
                                ContinuousCarePrefs.setHealthLastSync(String.valueOf(typeData), AppUtils.getCurrentMillisString(), activity);
                            }

                            ContinuousCarePrefs.setHealthLastSync("", AppUtils.getCurrentMillisString(), activity);
                            updateLastSyncDate(ContinuousCarePrefs.getHealthLastSync(activity));
                            syncedCount = 0;
                            // With nothing to upload the run ends at once with message "-1";
                            // otherwise all gathered entries go up as one complete batch at full
                            // progress.
                            if (pendingEntries.size() == 0) {
                                setProgress(100, "-1");
                            } else {
                                List<BulkTrackerEntryData> tempBulkTracker = new ArrayList<>();
                                for (BulkTrackerEntryData bi : pendingEntries) {
                                    tempBulkTracker.add(bi);
                                }
                                if (tempBulkTracker.size() > 0) {
                                    uploadEntries(tempBulkTracker, true, 1.0f);
                                }
                            }
                        }
                    } else {
                        failed = true;
                        setProgress(100, response);
                    }
                }
            }

            @Override
            public void responseFromLiveError(String response) {
                failed = true;
                setProgress(100, response);

            }
        };
        // The built URL ends with "page_index=", so the page number completes it.
        CachedApiService apiService = new CachedApiService(activity, url + page, false, activity.getProgressViewLayout());
        apiService.load(false, 1, resultCallBack);
    }

    public String loadSyncData() {
        return ContinuousCarePrefs.getHealthLastSync(activity);
    }

    /**
     * Shows a login page in a web view and catches the redirect back to the app's redirect URL to
     * swap the returned code for tokens.
     */
    public final void openAuthPage() {
        authDialog = new IHealthLoginDialog(activity, new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // A page load error closes the dialog and reports the numeric error code as text.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                authDialog.dismiss();
                if (listener != null) {
                    listener.onFailure(errorCode + "");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // File access is turned off on every navigation before anything else runs.
                view.getSettings().setAllowFileAccess(false);
                // Only the redirect URL is handled here; any other URL is loaded in the same view
                // by hand, and true tells the WebView the navigation is handled.
                if (url.startsWith(activity.getString(R.string.IHEALTH_REDIRECT_URL))) {
                    // An error redirect closes the dialog and reports the whole URL; returning
                    // false leaves that URL to the WebView.
                    if (url.contains("&error=")) {
                        authDialog.dismiss();
                        if (listener != null) {
                            listener.onFailure(url);
                        }
                        return false;
                    }

                    // Takes everything after "&code=", since 6 is that marker's length; for
                    // "...&code=abc" the code is "abc", and if the marker is absent indexOf gives
                    // -1, so the substring starts at index 5.
                    String code = url.substring(url.indexOf("&code=") + 6);
                    String tokenUrl = ApiEndpoints.ihealthAuthUrl +
                            "client_id=" + activity.getString(R.string.IHEALTH_CLIENT_ID) +
                            "&client_secret=" + activity.getString(R.string.IHEALTH_CLIENT_SECRET) +
                            "&grant_type=authorization_code" +
                            "&redirect_uri=" + activity.getString(R.string.IHEALTH_REDIRECT_URL) +
                            "&code=" + code;
                    CachedApiService.CacheCallback resultCallBack = new CachedApiService.CacheCallback() {
                        @Override
                        public void responseFromCache(String response) {
                        }

                        @Override
                        public void responseFromLive(String response) {
                            onTokenResponse(IHealthSync.this, response);
                        }

                        @Override
                        public void responseFromLiveError(String response) {

                        }
                    };
                    CachedApiService apiService = new CachedApiService(activity, tokenUrl, false, activity.getProgressViewLayout());
                    apiService.load(false, 1, resultCallBack);
                } else {
                    view.loadUrl(url);
                }

                return true;
            }
        });

        // The dialog is shown only while that static status code is 0; otherwise it is built but
        // not shown.
        if (MyDevicesActivity.sStatusCode == 0) {
            authDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            authDialog.show();
        }
    }


  /**
   * Drops the current user's token record and resets their last-sync values, stopping at the first
   * record whose AppUserID matches; a JSON error is swallowed and leaves later steps undone.
   */
  public void clearUserData() {
      JSONArray array = new JSONArray();
      try {
          if (!ContinuousCarePrefs.getHealthData(activity).equals("")) {
              String jsonString = ContinuousCarePrefs.getHealthData(activity);
              JSONArray jsonArray = new JSONArray(jsonString);
              for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject ihealthdata = jsonArray.getJSONObject(i).getJSONObject("iHealthData");
                  if (ContinuousCarePrefs.getUserUuid(activity).equals(ihealthdata.optString("AppUserID"))) {
                      ContinuousCarePrefs.setHealthAccessToken("", activity);
                      ContinuousCarePrefs.setHealthLastSync("", "", activity);
                      jsonArray.remove(i);
                      ContinuousCarePrefs.setHealthData(activity, jsonArray.toString());
                      // Each type's last-sync value goes back to the same default that
                      // buildDataUrl uses when none is stored.
                      for (int j = 0; j < NumericConstants.sizeOptions.length; j++) {
                          ContinuousCarePrefs.setHealthLastSync(String.valueOf(NumericConstants.sizeOptions[j]), "1572331655000", activity);
                      }
                      setSyncEnabled(false);
                      break;
                  }
              }
          }
      } catch (JSONException jsone) {
      }
  }
    /**
     * Blanks the flat token keys first, so a user with no stored record ends with no token, not
     * another user's; it then copies the matching record into them and returns true, or false when
     * no record matches or the JSON is bad.
     */
    public final Boolean loadStoredTokens() {
        JSONArray array = new JSONArray();
        try {
            ContinuousCarePrefs.setHealthAccessToken("", activity);
            android.content.SharedPreferences.Editor myPrefsEdit=activity.getSharedPreferences("CONTINUOUSCARE", android.content.Context.MODE_PRIVATE).edit();;
            myPrefsEdit.putString("I_HEALTH_ACCESS_TOKEN_EXPIRY", "");
            myPrefsEdit.commit();
            android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("CONTINUOUSCARE", android.content.Context.MODE_PRIVATE).edit();;
            editor.putString("I_HEALTH_REFRESH_TOKEN", "");
            editor.commit();
            android.content.SharedPreferences.Editor myPrefs=activity.getSharedPreferences("CONTINUOUSCARE", android.content.Context.MODE_PRIVATE).edit();;
            myPrefs.putString("I_HEALTH_REFRESH_TOKEN_EXPIRY", "");
            myPrefs.commit();
            android.content.SharedPreferences.Editor myPrefsEdt=activity.getSharedPreferences("CONTINUOUSCARE", android.content.Context.MODE_PRIVATE).edit();;
            myPrefsEdt.putString("I_HEALTH_USER_ID", "");
            myPrefsEdt.commit();

            // Empty stored data skips the search and returns false with the keys blanked.
            if (!ContinuousCarePrefs.getHealthData(activity).equals("")) {
                String jsonString = ContinuousCarePrefs.getHealthData(activity);
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject ihealthdata = jsonArray.getJSONObject(i).getJSONObject("iHealthData");
                    if (ContinuousCarePrefs.getUserUuid(activity).equals(ihealthdata.optString("AppUserID"))) {
                        ContinuousCarePrefs.setHealthAccessToken(ihealthdata.optString("AccessToken"),activity);
                        String accessTokenExpiry = ihealthdata.optString("accessTokenExpires");
                        android.content.SharedPreferences.Editor expiryPrefs=activity.getSharedPreferences("CONTINUOUSCARE", android.content.Context.MODE_PRIVATE).edit();;
                        expiryPrefs.putString("I_HEALTH_ACCESS_TOKEN_EXPIRY", accessTokenExpiry);
                        expiryPrefs.commit();
                        String refreshToken = ihealthdata.optString("RefreshToken");
                        android.content.SharedPreferences.Editor refTok=activity.getSharedPreferences("CONTINUOUSCARE", android.content.Context.MODE_PRIVATE).edit();;
                        refTok.putString("I_HEALTH_REFRESH_TOKEN", refreshToken);
                        refTok.commit();
                        String refreshTokenExpiry = ihealthdata.optString("RefreshTokenExpiry");
                        android.content.SharedPreferences.Editor expiryEditor=activity.getSharedPreferences("CONTINUOUSCARE", android.content.Context.MODE_PRIVATE).edit();;
                        expiryEditor.putString("I_HEALTH_REFRESH_TOKEN_EXPIRY", refreshTokenExpiry);
                        expiryEditor.commit();
                        String userId = ihealthdata.optString("UserID");
                        android.content.SharedPreferences.Editor userIdEditor=activity.getSharedPreferences("CONTINUOUSCARE", android.content.Context.MODE_PRIVATE).edit();;
                        userIdEditor.putString("I_HEALTH_USER_ID", userId);
                        userIdEditor.commit();
                        String lastSync = ihealthdata.optString("LastSyncDateAndTime");
                        ContinuousCarePrefs.setHealthLastSync("", lastSync, activity);
                        // Returns at the first matching record, so later duplicates for the same
                        // user are ignored.
                        return true;
                    }
                }
            }
        } catch (JSONException jsone) {
            jsone.getMessage();
            return false;
        }
        return false;
    }
  /**
   * Replaces the first existing entry for the same user in place, keeping its last sync, or
   * appends a new entry when there is none.
   */
  public final void saveTokens(JSONObject response) {
      JSONArray array = new JSONArray();
      try {
          if (!ContinuousCarePrefs.getHealthData(activity).equals("")) {
              String jsonString = ContinuousCarePrefs.getHealthData(activity);
              array = new JSONArray(jsonString);
          }

          // Expiry times keep a 2-minute margin; Expires of 3600 gives now plus 58 minutes, and a
          // missing RefreshTokenExpires gives 0 minus 2, already past.
          int minutes = response.optInt("Expires") / 60;

          Calendar c = Calendar.getInstance();
          c.add(Calendar.MINUTE, minutes - 2);

          int rtMinutes = response.optInt("RefreshTokenExpires") / 60;

          Calendar rtc = Calendar.getInstance();
          rtc.add(Calendar.MINUTE, rtMinutes - 2);

          JSONObject data = new JSONObject();
          JSONObject iHealthData = new JSONObject();
          iHealthData.put("AccessToken", response.optString("AccessToken"));
          // Date.toString() writes the form that dateFormat parses back in the validity checks.
          iHealthData.put("accessTokenExpires", c.getTime().toString());
          iHealthData.put("RefreshTokenExpiry", rtc.getTime().toString());
          iHealthData.put("UserID", response.optString("UserID"));
          iHealthData.put("AppUserID", ContinuousCarePrefs.getUserUuid(activity));
          iHealthData.put("RefreshToken", response.optString("RefreshToken"));
          iHealthData.put("LastSyncDateAndTime", "");

          data.put("iHealthData", iHealthData);
          // Starting at the array length makes the put below append when no record matches the
          // user.
          int index = array.length();
          for (int i = 0; i < array.length(); i++) {
              JSONObject existing = array.getJSONObject(i).getJSONObject("iHealthData");
              if (ContinuousCarePrefs.getUserUuid(activity).equals(existing.optString("AppUserID"))) {
                  iHealthData.put("LastSyncDateAndTime", existing.optString("LastSyncDateAndTime"));
                  index = i;
                  break;
              }
          }
          array.put(index, data);
          ContinuousCarePrefs.setHealthData(activity, array.toString());
          // Reloading copies the new record into the flat keys the auth checks read.
          loadStoredTokens();
      } catch (JSONException jsone) {
          jsone.getMessage();
      }
  }
    /**
     * Rebuilds the current user's record with the same token fields and a new LastSyncDateAndTime;
     * other records stay as they were.
     */
    public final void updateLastSyncDate(String response) {
        JSONArray array = new JSONArray();
        try {
            // With no stored data the empty array is written back, so the stored value becomes
            // "[]".
            if (!ContinuousCarePrefs.getHealthData(activity).equals("")) {
                String jsonString = ContinuousCarePrefs.getHealthData(activity);
                array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject ihealthdata = array.getJSONObject(i).getJSONObject("iHealthData");
                    if (ContinuousCarePrefs.getUserUuid(activity).equals(ihealthdata.optString("AppUserID"))) {
                        JSONObject newData = new JSONObject();
                        JSONObject iHealthData = new JSONObject();
                        iHealthData.put("AccessToken", ihealthdata.optString("AccessToken"));
                        iHealthData.put("accessTokenExpires", ihealthdata.optString("accessTokenExpires"));
                        iHealthData.put("RefreshTokenExpiry", ihealthdata.optString("RefreshTokenExpiry"));
                        iHealthData.put("UserID", ihealthdata.optString("UserID"));
                        iHealthData.put("AppUserID", ContinuousCarePrefs.getUserUuid(activity));
                        iHealthData.put("RefreshToken", ihealthdata.optString("RefreshToken"));
                        iHealthData.put("LastSyncDateAndTime", response);

                        newData.put("iHealthData", iHealthData);
                        array.put(i, newData);
                        break;
                    }
                }
            }

            // Written back even when no record matched, leaving the data unchanged apart from that
            // empty case.
            ContinuousCarePrefs.setHealthData(activity, array.toString());
        } catch (JSONException jsone) {
            jsone.getMessage();
        }
    }

    /**
     * Posts a chunk of entries as one JSON array; when completeSync is true the run ends here with
     * progress 100 and a message.
     */
    public final void uploadEntries(final List<BulkTrackerEntryData> chunk, final boolean completeSync, final float progress) {
        JSONArray jsonArray = new JSONArray();
        try {
            // A JSONException stops the loop at the failing entry; entries already added are still
            // posted.
            for (BulkTrackerEntryData bulkTrackerEntryData : chunk) {
                JSONObject json = bulkTrackerEntryData.toJSON();
                jsonArray.put(json);
                bulkTrackerEntryData.getDate();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ApiEndpoints.addBulkTrackerEntryUrl;

        String[] paramKeys = new String[]{"token", "bulkTrackerEntryData", "takenFrom", "timezoneoffset", "tz"};
        String[] paramValues = new String[]{ContinuousCarePrefs.getUserAuthToken(activity), jsonArray.toString(), "4", AppUtils.getTimezoneOffsetHours(), AppUtils.getDefaultTimezoneId()};
        ApiService apiService = new ApiService(url, false, activity.getProgressViewLayout());

        apiService.postJson(activity, paramKeys, paramValues, 1, new ApiService.ResponseCallback() {
            @Override
            public void responseFailure(VolleyError apiError) {
                failed = true;
                if (completeSync) {
                    resetSyncState(IHealthSync.this, pendingSyncData);
                    setProgress(100,"-101");
                }
            }

            @Override
            public void responseSuccess(String apiResponse) {
                try {
                    JSONObject responseJson = new JSONObject(apiResponse);

                    // The body must carry a status key that is true; anything else, including
                    // unparseable JSON below, counts as failure.
                    if ((AppUtils.hasNonNullKey(responseJson, "status")) && (responseJson.optBoolean("status"))) {
                        int successCount = responseJson.optInt("successCount");

                        syncedCount += successCount;

                        // The cast binds to progress before the multiply, so 1.0f gives 50 + 50 =
                        // 100 and any fraction below 1 gives 50.
                        setProgress(50 + (int) progress * 50,apiResponse);
                        if (completeSync) {
                            String message="";

                            // A failure flagged earlier in the run still ends in "-101" even when
                            // this post succeeded; otherwise the message is the synced count as
                            // text.
                            if (failed) {
                                resetSyncState(IHealthSync.this, pendingSyncData);
                                message = "-101";
                            } else {
                                message = "" + syncedCount;
                            }
                            setProgress(100,message);
                        }
                    } else {
                        // A false or missing status resets the sync state and ends with an empty
                        // message.
                        failed = true;
                        resetSyncState(IHealthSync.this, pendingSyncData);
                        setProgress(100,"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failed = true;
                    resetSyncState(IHealthSync.this, pendingSyncData);
                    setProgress(100,"");
                }
            }
        });
    }

    /**
     * Stamps every synced type with the current time, restores the overall last-sync value to
     * oldSyncData, and writes that value into the user's record.
     */
    public static void resetSyncState(IHealthSync sync, String oldSyncData) {
        for (int typeData : sync.syncedTypes) {
            ContinuousCarePrefs.setHealthLastSync(String.valueOf(typeData), AppUtils.getCurrentMillisString(), sync.activity);
        }

        ContinuousCarePrefs.setHealthLastSync("", oldSyncData, sync.activity);
        sync.updateLastSyncDate(ContinuousCarePrefs.getHealthLastSync(sync.activity));
    }
    /**
     * Synchronized on the instance because the ticker thread and the network callbacks both write
     * progress and its message.
     */
    public final synchronized void setProgress(int progress, String message) {
        this.progress = progress;
        this.progressMessage = message;
    }
}
