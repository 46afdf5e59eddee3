/*
 * One focus listener validates two password fields on the account settings screen. Losing focus
 * checks the new password, and gaining focus checks the old one. Each branch marks the field
 * invalid with a message and stops at the first failure. Checks that pass make no call, so earlier
 * error states are left as set.
 */
package app.account.settings.listeners;

import android.view.View;

import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class PasswordFocusListener implements View.OnFocusChangeListener {

    public final MyAccountSettings settings;

    public PasswordFocusListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus has been lost.
        if (!hasFocus) {
            if (!StringUtils.isEmpty(settings.newPasswordEditText)) {
                // Length is counted after trimming, so "1234567 " counts as 7 characters and fails
                // the minimum of 8.
                if (settings.newPasswordEditText.toString().trim().length() < 8) {
                    settings.newPasswordEditText.setValidateResult(false,
                            settings.getResources().getString(R.string.error_Password_must_be_minimum_8));
                    return;
                }

                // This check is only reached when the trimmed new password has at least 8
                // characters.
                if (settings.newPasswordEditText.toString().trim().equals(settings.oldPasswordEditText.toString().trim())) {
                    settings.newPasswordEditText.setValidateResult(false,
                            settings.getResources().getString(R.string.error_text_old_passwords_and_new_password_same));
                    return;
                }
            } else {
                settings.newPasswordEditText.setValidateResult(false,
                        settings.getResources().getString(R.string.error_text_password_error_empty));
            }
        }
        // Focus has been gained.
        else {
            // On focus gain, the old-password field is the one checked, with the same empty and
            // 8-character rules.
            if (!StringUtils.isEmpty(settings.oldPasswordEditText)) {
                if (settings.oldPasswordEditText.toString().trim().length() < 8) {
                    settings.oldPasswordEditText.setValidateResult(false,
                            settings.getResources().getString(R.string.error_Password_must_be_minimum_8));
                    return;
                }
            } else {
                settings.oldPasswordEditText.setValidateResult(false,
                        settings.getResources().getString(R.string.error_text_password_error_empty));
            }
        }
    }
}
