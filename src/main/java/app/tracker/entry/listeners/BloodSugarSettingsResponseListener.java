/*
 * Handles the server's answer to a blood sugar unit change. On a live success it stores the
 * returned user settings, adopts the requested unit and shows a confirmation toast. On a live
 * error it restores the dropdown's previous label. Both paths set readyToSave and re-enable the
 * save button and unit dropdown that were locked when the request was sent. Cached responses are
 * ignored.
 */
package app.tracker.entry.listeners;

import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

import org.json.JSONObject;

import app.storage.prefs.ContinuousCarePrefs;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class BloodSugarSettingsResponseListener implements CachedApiService.CacheCallback {
    public final int unitSetting;
    public final String previousValue;
    public final AddBloodSugerTrackerEntry entry;

    public BloodSugarSettingsResponseListener(AddBloodSugerTrackerEntry entry, int unitSetting, String previousValue) {
        this.entry = entry;
        this.unitSetting = unitSetting;
        this.previousValue = previousValue;
    }

    @Override
    public void responseFromCache(String responseText) {}

    @Override
    public void responseFromLive(String responseText) {
        // readyToSave is set before parsing, so it holds even if the body is malformed.
        entry.readyToSave = true;
        try {
            JSONObject res = new JSONObject(responseText);
            if (res.has("status") && res.optBoolean("status")) {
                // If userSettings is absent, optJSONObject returns null and toString throws inside
                // the try. The unit is then not adopted and no toast is shown.
                ContinuousCarePrefs.setUserUnitSettings(res.optJSONObject("userSettings").toString(), entry);
                entry.bloodSugarUnit = unitSetting;
                AppUtils.showCustomToast(entry, entry.getResources().getString(R.string.settings_unit_settings_saved), Toast.LENGTH_SHORT);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // These run after the try/catch, so the controls are unlocked whatever the status or parse
        // result.
        entry.saveButton.setEnabled(true);
        entry.unitDropDown.setEnabled(true);
    }

    @Override
    public void responseFromLiveError(String error) {
        entry.readyToSave = true;
        entry.saveButton.setEnabled(true);
        entry.unitDropDown.setEnabled(true);
        // previousValue is the label captured before the dropdown was changed, so a failed request
        // puts the old label back.
        entry.unitDropDown.setText(previousValue);
    }
}
