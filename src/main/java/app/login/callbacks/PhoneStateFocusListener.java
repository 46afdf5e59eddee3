/*
 * When the watched view loses focus while the OTP field does not hold exactly six characters, this
 * runs the activity's static validateInputs. That happens only if checkManifestPermition returns
 * true for READ_PHONE_STATE. In every other case it does nothing.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;

import app.util.StringUtils;

public class PhoneStateFocusListener implements View.OnFocusChangeListener {

    private final ForgotPasswordActivity activity;

    public PhoneStateFocusListener(ForgotPasswordActivity ac){
        activity = ac ;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            if (StringUtils.getTextLength(activity.otpEditText) != 6) {
                if (activity.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
                    ForgotPasswordActivity.validateInputs(activity);
                }
            }
        }
    }
}
