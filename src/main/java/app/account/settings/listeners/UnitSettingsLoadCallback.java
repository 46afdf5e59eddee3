/*
 * Handles the live response that loads the user's unit choices. On a true status it copies each
 * unit from the userSettings object into the unit settings screen's fields, then has the screen
 * fill its drop-downs. Cached and error responses are ignored.
 */
package app.account.settings.listeners;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

import org.json.JSONObject;

public class UnitSettingsLoadCallback implements CachedApiService.CacheCallback {

    public final UnitSettings settings;

    public UnitSettingsLoadCallback(UnitSettings settings) {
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
                // Without userSettings, the fields keep their current values but the drop-downs
                // are still filled. If userSettings is not an object, optJSONObject returns null,
                // the next line throws, and the catch skips filling.
                if (responseJson.has("userSettings")) {
                    JSONObject userSettings = responseJson.optJSONObject("userSettings");

                    // Some server keys differ from the field names: bloodsugar feeds
                    // bloodSugarUnit and bloodKetone feeds ketoneUnit.
                    settings.bloodSugarUnit = userSettings.optString("bloodsugar");
                    settings.heightUnit = userSettings.optString("height");
                    settings.weightUnit = userSettings.optString("weight");
                    settings.waistUnit = userSettings.optString("waist");
                    settings.temperatureUnit = userSettings.optString("temperature");
                    settings.cholesterolUnit = userSettings.optString("cholesterol");

                    settings.ketoneUnit = userSettings.optString("bloodKetone");
                    settings.urineGlucoseUnit = userSettings.optString("urineGlucose");
                }

                UnitSettings.populateDropDowns(settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
