/*
 * Applies an OTP verification result to ForgotPasswordActivity. A true status sets otpVerified and
 * marks the OTP field valid, while a false status shows the server's error on the field and clears
 * otpVerified. A failed request only re-enables submitting.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

import app.login.otp.OtpRequestSender;

public class ForgotPasswordCallback
        implements OtpRequestSender.OtpCallback {

    private final ForgotPasswordActivity activity;

    public ForgotPasswordCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginError() {
        activity.submitAllowed = true;
    }

    @Override
    public void onLoginResult(Object result) {
        PatientLogin user = (PatientLogin) result;

        try {
            if (user.getStatus()) {
                // Set before the field is updated, so the flag stays true even if
                // setValidateResult throws.
                activity.otpVerified = true;
                activity.otpEditText.setValidateResult(true, "");
            } else {
                activity.otpEditText.setValidateResult(false, user.getErr());
                activity.otpVerified = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
