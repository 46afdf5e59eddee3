/*
 * Takes the outcome of an OTP request for the verify-account screen and writes it into that
 * screen's public fields. A true status sets loginSuccess and clears the OTP field's error, a
 * false status shows the server's error text on that field, and a transport error only re-enables
 * submission.
 */
package app.login.callbacks;

import app.login.otp.OtpRequestSender;

import com.privonex.health.hppatient.home.login_flow.VerifiAccountWithOtp;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

public class OtpCallbackListener implements OtpRequestSender.OtpCallback<PatientLogin> {
    private final VerifiAccountWithOtp verifyActivity;

    public OtpCallbackListener(VerifiAccountWithOtp ac) {
        verifyActivity = ac;
    }

    @Override
    public void onLoginResult(PatientLogin patientLogin) {
        try {
            if (patientLogin.getStatus()) {
                verifyActivity.loginSuccess = true;
                verifyActivity.otpEditText.setValidateResult(true, "");
            } else {
                verifyActivity.otpEditText.setValidateResult(false, patientLogin.getErr());
                verifyActivity.loginSuccess = false;
            }
        } catch (Exception e) {
            // Any exception here, including a null response, is only logged, and loginSuccess
            // keeps its earlier value.
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginError() {
        verifyActivity.submitAllowed = true;
    }
}
