/*
 * When the repeat-password field loses focus, checks it and marks a field invalid with a message.
 * The checks are an empty repeat, a repeat that does not match the new password, and a new
 * password equal to the old one.
 */
package app.account.settings.listeners;

import android.view.View;

import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

    public final MyAccountSettings settings;

    public ConfirmPasswordFocusListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus has now lost.
        if (!hasFocus) {
            // The checks run in order and stop at the first failure, so the old-versus-new check
            // runs only once both new entries match. If every check passes nothing is called, and
            // any earlier error on the fields stays as it was.
            if (StringUtils.isEmpty(settings.reNewPasswordEditText)) {
                settings.reNewPasswordEditText.setValidateResult(false,
                        settings.getResources().getString(R.string.error_text_password_error_empty));
            } else if (!settings.newPasswordEditText.toString().trim().equals(settings.reNewPasswordEditText.toString().trim())) {
                settings.reNewPasswordEditText.setValidateResult(false,
                        settings.getResources().getString(R.string.error_text_passwords_not_matching));
            } else if (settings.newPasswordEditText.toString().trim().equals(settings.oldPasswordEditText.toString().trim())) {
                // This error goes on the new-password field, not on the repeat field that just
                // lost focus.
                settings.newPasswordEditText.setValidateResult(false,
                        settings.getResources().getString(R.string.error_text_old_passwords_and_new_password_same));
            }
        }
    }
}
