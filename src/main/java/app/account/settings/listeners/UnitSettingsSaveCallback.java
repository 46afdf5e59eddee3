/*
 * Handles the live response to saving unit settings. On a true status it stores the returned
 * userSettings text in the app preferences, shows a saved toast and closes the screen. Cached and
 * error responses are ignored, so a failed save leaves the screen open with no message.
 */
package app.account.settings.listeners;

import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

import org.json.JSONObject;

public class UnitSettingsSaveCallback implements CachedApiService.CacheCallback {

    public final UnitSettings settings;

    public UnitSettingsSaveCallback(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {

        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.has("status") && responseJson.optBoolean("status");
            if (status) {
                // What is stored is the userSettings text as the server returned it, read with
                // optString, not a copy rebuilt from the screen's fields.
                ContinuousCarePrefs.setUserUnitSettings(responseJson.optString("userSettings"), settings);
                AppUtils.showCustomToast(settings, settings.getResources()
                        .getString(R.string.settings_unit_settings_saved), Toast.LENGTH_SHORT);
                settings.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
