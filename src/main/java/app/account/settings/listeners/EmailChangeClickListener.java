/*
 * Validates the email typed on MyAccountSettings and, if it passes, posts it to the change-email
 * endpoint with the user's auth token and organization id, handing the reply to
 * PhoneVerifiedCallback. Empty and malformed input only mark the field invalid, each with its own
 * message, and send no request.
 */
package app.account.settings.listeners;

import android.view.View;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.config.ApiEndpoints;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class EmailChangeClickListener implements View.OnClickListener {

    public final MyAccountSettings settings;

    public EmailChangeClickListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Emptiness is checked first, so an empty field gets the empty-field message rather than
        // the invalid-format one.
        if (AppUtils.isEditTextEmpty(settings.emailContentEditText)) {
            settings.emailContentEditText.setValidateResult(false, settings.getResources().getString(R.string.error_text_email_error_empty));
        } else if (AppUtils.isValidEmail(settings.emailContentEditText.getText().toString())) {
            String changeEmailUrl = ApiEndpoints.changeEmailUrl;
            CachedApiService request = new CachedApiService(settings, changeEmailUrl, false, settings.progressView);
            // Names and values pair by index, so both arrays must keep the same order and length.
            String[] ParamNames = new String[]{"newEmail", "token", "organizationId"};
            String[] ParamValues = new String[]{settings.emailContentEditText.getText().toString(), ContinuousCarePrefs.getUserAuthToken(settings), ContinuousCarePrefs.getOrganizationId(settings)};
            request.post(ParamNames, ParamValues, 1, new PhoneVerifiedCallback(settings));
        } else {
            settings.emailContentEditText.setValidateResult(false, settings.getResources().getString(R.string.error_text_email_error));
        }
    }
}
