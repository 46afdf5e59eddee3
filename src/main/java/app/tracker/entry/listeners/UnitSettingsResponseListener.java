/*
 * Handles the server reply to a unit change made on the single-field tracker screen. On a true
 * status it stores the returned user settings, records the new unit on the matching height,
 * weight, waist or temperature field and on initialUnit, and reloads the min and max limits for
 * that unit. The drop-down and save button are re-enabled after success, a false status or a parse
 * error. On a network error the drop-down text is also set back to label.
 */
package app.tracker.entry.listeners;

import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;

import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class UnitSettingsResponseListener implements CachedApiService.CacheCallback {
    public final AddTrackerSingleField field;
    public final int unitValue;
    public final String unitName;
    public final String label;

    public UnitSettingsResponseListener(AddTrackerSingleField field, int unitValue, String unitName, String label) {
        this.field = field;
        this.unitValue = unitValue;
        this.unitName = unitName;
        this.label = label;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject respObj = new JSONObject(response);

            // A false status changes nothing except the re-enabling below, so initialUnit keeps
            // the old unit.
            if (respObj.has("status")) {
                if (respObj.optBoolean("status")) {
                    ContinuousCarePrefs.setUserUnitSettings(respObj.optJSONObject("userSettings").toString(), field);
                    // unitName selects which reference field takes the new unit. Any other name
                    // only updates initialUnit.
                    if (unitName.equalsIgnoreCase("height")) {
                        field.heightRef = unitValue;
                    } else if (unitName.equalsIgnoreCase("weight")) {
                        field.weightRef = unitValue;
                    } else if (unitName.equalsIgnoreCase("Waist Measurement")) {
                        field.waistRef = unitValue;
                    } else if (unitName.equalsIgnoreCase("temperature")) {
                        field.temperatureRef = unitValue;
                    }
                    field.initialUnit = unitValue;
                    AppUtils.showCustomToast(field, field.getResources().getString(R.string.settings_unit_settings_saved), Toast.LENGTH_SHORT);
                    // Limits are looked up using the unit id as a string key. For example, unit 2
                    // reads absMax and absMin from refVal's "2" object.
                    JSONObject refValObj = field.fieldRefJson.optJSONObject("refVal");
                    field.maxValue = refValObj.optJSONObject("" + field.initialUnit).optString("absMax");
                    field.minValue = refValObj.optJSONObject("" + field.initialUnit).optString("absMin");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try block so the controls unlock even when parsing throws.
        field.saveButton.setEnabled(true);
        field.unitDropDown.setEnabled(true);
    }

    @Override
    public void responseFromLiveError(String response) {
        field.saveButton.setEnabled(true);
        field.unitDropDown.setEnabled(true);
        field.unitDropDown.setText(label);
    }

    @Override
    public void responseFromCache(String response) {

    }
}
