/*
 * On click of the save button, posts every unit choice held by the unit settings screen to the
 * set-unit-settings endpoint, along with the timezone offset, a device type and the auth token.
 * UnitSettingsSaveCallback receives the reply.
 */
package app.account.settings.listeners;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class UnitSettingsSaveClickListener implements RipplesButton.OnRippleClickListener {

    public final UnitSettings settings;

    public UnitSettingsSaveClickListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        CachedApiService apiService = new CachedApiService(settings, ApiEndpoints.setUnitSettingsUrl, false, settings.rootView);

        String[] tags = new String[]{"height", "weight", "waist", "temperature", "bloodsugar", "cholesterol",
                "bloodKetone", "urineGlucose", "timezoneOffset", "deviceType", "token"};

        // Values are paired with tags by index, so height goes with heightUnit, bloodKetone with
        // ketoneUnit, and so on. Adding a field means adding it to both arrays at the same
        // position.
        String[] values = new String[]{settings.heightUnit,
                settings.weightUnit,
                settings.waistUnit,
                settings.temperatureUnit,
                settings.bloodSugarUnit,
                settings.cholesterolUnit,
                settings.ketoneUnit,
                settings.urineGlucoseUnit,
                AppUtils.getTimezoneOffsetHours(),
                "1",
                ContinuousCarePrefs.getUserAuthToken(settings)
        };

        for (int index = 0; index < tags.length; index++) {
        }

        apiService.post(tags, values, 1, new UnitSettingsSaveCallback(settings));
    }
}
