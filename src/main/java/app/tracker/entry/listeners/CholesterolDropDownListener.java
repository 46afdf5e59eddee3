/*
 * Reacts to a pick in the cholesterol unit drop-down by posting the user's full unit settings to
 * the unit-settings endpoint, with only the cholesterol unit changed. Until
 * CholesterolSettingsCallback gets the reply, the drop-down and save button are disabled and
 * canSubmit is false. That callback receives the new unit id and the label that was in use before
 * the change.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class CholesterolDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final AddCholesterolTrackerEntry entry;

    public CholesterolDropDownListener(AddCholesterolTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onSelected(DropDownModel model) {
        // Stays 0 when the text after '=' is not a number, and 0 is then read as no change. For
        // example, an item "X=2" yields 2.
        int selectedPosition = 0;
        // Items have the form "label=unitId"
        try {
            selectedPosition = Integer.parseInt(((String) model.getObject()).split("=")[1]);
        } catch (NumberFormatException ignore) {

        }
        // Sends nothing when parsing failed or when the picked unit equals the current
        // cholesterolUnit, so picking the same item again is a no-op.
        if (selectedPosition != 0 && selectedPosition != entry.cholesterolUnit) {
            entry.unitDropDown.setEnabled(false);
            entry.saveButton.setEnabled(false);
            // Captured before setUnitLabels below replaces the labels, so the callback gets the
            // label from before the change.
            String unitLabel = entry.unitLabel;
            entry.canSubmit = false;
            CachedApiService apiService = new CachedApiService(entry, ApiEndpoints.setUnitSettingsUrl, false, entry.progressView);
            // Keys and values match by index. Only the cholesterol slot carries the new id; the
            // other slots resend the units the screen already holds.
            String[] keys = new String[]{"height", "weight", "waist", "temperature", "bloodsugar", "cholesterol", "bloodKetone", "urineGlucose", "timezoneOffset", "deviceType", "token"};
            String[] values = new String[]{
                    entry.heightUnit + "",
                    entry.weightUnit + "",
                    entry.waistUnit + "",
                    entry.temperatureUnit + "",
                    entry.bloodSugarUnit + "",
                    selectedPosition + "",
                    entry.bloodKetoneUnit + "",
                    entry.urineGlucoseUnit + "",
                    AppUtils.getTimezoneOffsetHours(),
                    "1",
                    ContinuousCarePrefs.getUserAuthToken(entry)
            };
            apiService.post(keys, values, 1, new CholesterolSettingsCallback(entry, selectedPosition, unitLabel));
            // The labels switch to the new unit at once, without waiting for the server reply.
            entry.setUnitLabels(((String) model.getObject()).split("=")[0]);
        }

    }
}
