/*
 * Checks the new-password field when it loses focus. An empty field gets the new-password error,
 * and one to seven characters get the minimum-eight error. Eight or more characters set nothing,
 * so any earlier error stays on the field.
 */
package app.login.callbacks;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;

import app.util.StringUtils;

public class PasswordFocusListener implements View.OnFocusChangeListener {
    private final ForgotPasswordActivity activity;

    public PasswordFocusListener(ForgotPasswordActivity ac) {
        activity = ac;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The length is read twice, once for the empty case and once for the short case. For
            // example, 5 characters give the minimum-8 message.
            if (StringUtils.getTextLength(activity.newPasswordEditText) == 0)
                activity.newPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_new_assword));
            else if (StringUtils.getTextLength(activity.newPasswordEditText) < 8)
                activity.newPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_Password_must_be_minimum_8));
        }
    }
}
