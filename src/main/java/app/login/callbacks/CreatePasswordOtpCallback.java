/*
 * Callback for an OTP send request from CreatePasswordWithOtp. It sets submitAllowed back to true
 * on both error and result, so the submit action can be used again once the request has finished.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

import app.login.otp.OtpRequestSender;

public class CreatePasswordOtpCallback implements OtpRequestSender.OtpCallback {


    private final CreatePasswordWithOtp activity;

    public CreatePasswordOtpCallback(CreatePasswordWithOtp activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginError() {
        activity.submitAllowed = true;
    }

    @Override
    public void onLoginResult(Object result) {
        PatientLogin patientLogin = (PatientLogin) result;
        activity.submitAllowed = true;
    }
}
