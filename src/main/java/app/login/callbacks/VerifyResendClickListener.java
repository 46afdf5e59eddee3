/*
 * Requests a new OTP for the verify-account page using its patient login and user. submitAllowed
 * stays false from the tap until the request reports back, which blocks further resends.
 */
package app.login.callbacks;

import android.view.View;

import app.login.otp.OtpRequestSender;

import com.privonex.health.hppatient.home.login_flow.VerifiAccountWithOtp;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

public class VerifyResendClickListener implements View.OnClickListener {

    public final VerifiAccountWithOtp verifyPage;

    public VerifyResendClickListener(VerifiAccountWithOtp verifyAccountWithOtp) {
        this.verifyPage = verifyAccountWithOtp;
    }

    @Override
    public void onClick(View view) {
        if (verifyPage.submitAllowed) {
            // The flag is cleared before the request and is set back to true in both callback
            // paths.
            verifyPage.submitAllowed = false;
            OtpRequestSender.requestOtp(verifyPage.patientLogin, verifyPage.user,verifyPage, "", new OtpRequestSender.OtpCallback() {
                @Override
                public void onLoginResult(Object result) {
                    PatientLogin response = (PatientLogin) result;
                    verifyPage.submitAllowed = true;
                }

                @Override
                public void onLoginError() {
                    // On error, submission is re-enabled without showing anything.
                    verifyPage.submitAllowed = true;
                }
            });
        }

    }

}
