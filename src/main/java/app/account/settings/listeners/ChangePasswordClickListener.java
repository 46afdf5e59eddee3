/*
 * Checks the three password fields on the account settings screen and, when all rules pass, posts
 * the current and new password with the stored auth token to the update-password endpoint. Rules
 * are checked in a fixed order and only the first failure is marked: old empty, new empty, new
 * shorter than 8, confirmation empty, confirmation mismatch, new equal to old. The reply goes to
 * SignoutResponseListener.
 */
package app.account.settings.listeners;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class ChangePasswordClickListener implements View.OnClickListener {
    public final MyAccountSettings settings;

    public ChangePasswordClickListener(MyAccountSettings MyAccountSettings) {
        this.settings = MyAccountSettings;
    }

    @Override
    public void onClick(View v) {
        boolean passChange = false;
        // All three fields are reset to valid first, so only the current first failure is shown.
        settings.oldPasswordEditText.setValidateResult(true, "");
        settings.newPasswordEditText.setValidateResult(true, "");
        settings.reNewPasswordEditText.setValidateResult(true, "");
        if(StringUtils.isEmpty(settings.oldPasswordEditText)){
            settings.oldPasswordEditText.setValidateResult(false,settings.getResources().getString(R.string.error_text_password_error_empty));
        }else if(StringUtils.isEmpty(settings.newPasswordEditText)){
            settings.newPasswordEditText.setValidateResult(false,settings.getResources().getString(R.string.error_text_password_error_empty));
        }else if (settings.newPasswordEditText.toString().trim().length() < 8) {
            settings.newPasswordEditText.setValidateResult(false,settings.getResources().getString(R.string.error_Password_must_be_minimum_8));
        } else if (StringUtils.isEmpty(settings.reNewPasswordEditText)) {
            settings.reNewPasswordEditText.setValidateResult(false,settings.getResources().getString(R.string.error_text_password_error_empty));
        } else if (!settings.newPasswordEditText.toString().trim().equals(settings.reNewPasswordEditText.toString().trim())) {
            settings.reNewPasswordEditText.setValidateResult(false,settings.getResources().getString(R.string.error_text_passwords_not_matching));
        }
        else if(settings.newPasswordEditText.toString().trim().equals(settings.oldPasswordEditText.toString().trim())){
            settings.newPasswordEditText.setValidateResult(false,settings.getResources().getString(R.string.error_text_old_passwords_and_new_password_same));
        }
        else{
            passChange=true;
        }

        if(passChange){
            AppUtils.hideKeyboard(settings);
            CachedApiService apiService = new CachedApiService(settings, ApiEndpoints.updatePasswordTokenUrl, false, settings.progressView);
            // Names and values pair by position; the token comes from stored preferences, not from
            // a field.
            String[] names = {"currentPassword", "newPassword","token"};
            String[] values = {settings.oldPasswordEditText.toString().trim(), settings.newPasswordEditText.toString().trim(),
                    ContinuousCarePrefs.getUserAuthToken(settings)};
            for (String name : names) {
                for (String value : values) ;
            }
            apiService.post(names, values, 1, new SignoutResponseListener(settings));
        }
    }
}
