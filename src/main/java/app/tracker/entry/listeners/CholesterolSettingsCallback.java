/*
 * Handles the reply to saving the user's chosen cholesterol unit. Every live reply or error sets
 * canSubmit and re-enables the save button and unit drop-down. On a true status it stores the
 * returned userSettings JSON in preferences, records unitIndex as the screen's current unit and
 * shows a saved toast; on a false status or a live error it resets the unit labels from the
 * translated unit string.
 */
package app.tracker.entry.listeners;

import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;

import org.json.JSONObject;

public class CholesterolSettingsCallback implements CachedApiService.CacheCallback {
    public final AddCholesterolTrackerEntry entry;
    public final int unitIndex;
    public final String unit;

    public CholesterolSettingsCallback(AddCholesterolTrackerEntry entry, int unitIndex, String unit) {
        this.entry = entry;
        this.unitIndex = unitIndex;
        this.unit = unit;
    }

    @Override public void responseFromCache(String response) {}
    @Override public void responseFromLive(String response) {
        entry.canSubmit = true;
        // cholesterolUnit is assigned only after the settings are stored; if userSettings is
        // absent its toString throws, the catch logs it, and neither the index nor the labels
        // change.
        int targetIndex = unitIndex;
        try {
            JSONObject resp = new JSONObject(response);
            if (resp.has("status") && resp.optBoolean("status")) {
                ContinuousCarePrefs.setUserUnitSettings(
                        resp.optJSONObject("userSettings").toString(), entry);
                entry.cholesterolUnit = targetIndex;
                AppUtils.showCustomToast(entry, entry.getResources().getString(R.string.settings_unit_settings_saved), Toast.LENGTH_SHORT);
            } else {
                entry.setUnitLabels(AppUtils.translateLabel(entry.activity, unit));
            }
        } catch (Exception e) { e.printStackTrace(); }
        // Placed after the try so the controls are re-enabled even when the reply cannot be
        // parsed.
        entry.saveButton.setEnabled(true);
        entry.unitDropDown.setEnabled(true);
    }
    @Override public void responseFromLiveError(String error) {
        entry.canSubmit = true;
        entry.saveButton.setEnabled(true);
        entry.unitDropDown.setEnabled(true);
        entry.setUnitLabels(AppUtils.translateLabel(entry.activity, unit));
    }
}
