/*
 * Checks the entered mobile number on the account settings screen and, if it is valid, posts it
 * with the selected phone code, auth token and organization id to the change-phone endpoint,
 * handing the reply to PhoneChangeCallback. An empty field or an invalid number only sets an error
 * on the phone field.
 */
package app.account.settings.listeners;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class MobileVerifyClickListener implements View.OnClickListener {
    public final MyAccountSettings settings;

    public MobileVerifyClickListener(MyAccountSettings MyAccountSettings) {
        this.settings = MyAccountSettings;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isEditTextEmpty(settings.phoneNoEditText)) {
            settings.phoneNoEditText.setValidateResult(false, settings.getResources().getString(R.string.error_age_text_empty));
        } else if (AppUtils.isValidPhoneNumber(settings.phoneNoEditText.getText().toString())) {
            AppUtils.hideKeyboard(settings);
            CachedApiService apiService = new CachedApiService(settings, ApiEndpoints.changePhoneUrl, false, settings.progressView);
            String[] names = {"phoneCode", "phone", "token", "organizationId"};
            // The country code comes from the drop-down and the number is sent as typed,
            // untrimmed; names and values pair by position.
            String[] values = {settings.phoneCodeDropDown.getText(), settings.phoneNoEditText.getText().toString(), ContinuousCarePrefs.getUserAuthToken(settings), ContinuousCarePrefs.getOrganizationId(settings)};
            for (String name : names)
                for (String value : values) ;
            apiService.post(names, values, 1, new PhoneChangeCallback(settings));
        } else {
            settings.phoneNoEditText.setValidateResult(false, settings.getString(R.string.error_text_mobile_error_length));
        }
    }
}
