/*
 * Parses a profile JSON response, treating cached and live responses alike, and writes parts of it
 * to stored preferences. The full text is first passed to AppUtils.saveProfileDetails. The user
 * settings, patient uuid and organization admin portal URL are saved only if ProfileHolder's
 * profile then reports a true status. The patient and organization steps each have their own try
 * block, so a JSON error in one does not stop the other. Text that is not a JSON object is caught
 * and printed, and nothing is saved.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;

public class ResponseParser implements CachedApiService.CacheCallback {
    public final Activity activity;

    public ResponseParser(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        parseResponse(response);
    }

    @Override
    public void responseFromLive(String response) {
        parseResponse(response);
    }

    @Override
    public void responseFromLiveError(String error) {

    }

    public final void parseResponse(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            AppUtils.saveProfileDetails(response);
            // ProfileHolder.instance.profile must be non-null by this point; a null profile throws
            // NullPointerException, which the JSONException handler does not catch.
            if (ProfileHolder.instance.profile.getStatus()) {

                // User settings are written only when the key holds a non-null value and an
                // activity is present; the object is stored as its JSON text.
                if (AppUtils.hasNonNullKey(jsonObject, "userSettings") && (activity != null)) {
                    ContinuousCarePrefs.setUserUnitSettings(jsonObject.optJSONObject("userSettings").toString(), activity);
                }


                try {
                    if (AppUtils.hasNonNullKey(jsonObject, "patient")) {
                        JSONObject patientObj = jsonObject.getJSONObject("patient");

                        // getString throws if the patient object has no uuid; the catch below
                        // absorbs it and leaves the stored uuid unchanged.
                        String userUuid = patientObj.getString("uuid");

                        ContinuousCarePrefs.setUserUuid(userUuid, activity);
                    }
                } catch (JSONException ignored) {
                }
                try {
                    if (AppUtils.hasNonNullKey(jsonObject, "organization")) {
                        JSONObject organizationObj = jsonObject.getJSONObject("organization");
                        // optString does not throw when adminPortalUrl is missing, so the
                        // preference is still written, with optString's default value.
                        String adminPortalUrl = organizationObj.optString("adminPortalUrl").toString();

                        SharedPreferences.Editor editor = activity.
                                getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();

                        editor.putString("ADMINPORTALURL", adminPortalUrl);
                        // commit writes synchronously before returning, so the value is stored by
                        // the time parseResponse finishes.
                        editor.commit();
                    }
                } catch (JSONException ignored) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
