/*
 * Applies the live server reply for the SelreLor setting to the activity's switch: on a true
 * status the switch is made visible and set from viewDailyLogFromPatient.
 */
package app.account.settings.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.settings.ui.SelreLorSettingsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;

public class SelreLorResponseListener implements CachedApiService.CacheCallback {
    public final SelreLorSettingsActivity activity;

    public SelreLorResponseListener(SelreLorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromLive(String response) {
        String tag = activity.tag;
        // A null, blank or unparsable reply, or a false status, leaves the switch untouched,
        // including its visibility.
        if (response != null && !response.trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optBoolean("status")) {
                    activity.selreLorSwitch.setVisibility(View.VISIBLE);
                    activity.selreLorSwitch.setChecked(jsonObject.optBoolean("viewDailyLogFromPatient"));
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Errors and cached replies change nothing, so only a live reply can show the switch.
     */
    @Override
    public void responseFromLiveError(String error) {
        // intentionally left empty
    }

    @Override
    public void responseFromCache(String response) {
        String tag = activity.tag;
    }
}
