/*
 * Receives the outcome of an OTP request made for ChooseAccountActivity. A failed request and a
 * returned result are handled the same way: both set the activity's verifySent flag to true, and
 * the result's contents play no part.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.home.login_flow.ChooseAccountActivity;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

import app.login.otp.OtpRequestSender;

public class ChooseAccountCallback
        implements OtpRequestSender.OtpCallback {

    private final ChooseAccountActivity activity;

    public ChooseAccountCallback(ChooseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginError() {
        activity.verifySent = true;
    }

    @Override
    public void onLoginResult(Object result) {
        PatientLogin user = (PatientLogin) result;
        activity.verifySent = true;
    }
}
