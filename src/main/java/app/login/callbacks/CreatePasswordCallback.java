/*
 * Applies an OTP check result to CreatePasswordWithOtp. A true status marks the OTP field valid,
 * while a false status shows the server's error text on it; otpVerified records the same outcome,
 * and a failed request only re-enables submitting.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

import app.login.otp.OtpRequestSender;

public class CreatePasswordCallback implements OtpRequestSender.OtpCallback {


    private final CreatePasswordWithOtp activity;

    public CreatePasswordCallback(CreatePasswordWithOtp activity) {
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
            // Kept in a local and written once after the field is updated, so an exception from
            // setValidateResult leaves otpVerified unchanged.
            boolean verified;
            if (user.getStatus()) {
                activity.otpEditText.setValidateResult(true, "");
                verified = true;
            } else {
                activity.otpEditText.setValidateResult(false, user.getErr());
                verified = false;
            }
            activity.otpVerified = verified;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
