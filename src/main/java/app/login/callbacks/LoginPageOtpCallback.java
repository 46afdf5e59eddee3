/*
 * Receives the result of the OTP check started by LoginPageOtpWatcher. A true status sets
 * otpVerified and marks loginInput valid, while a false status shows the server's error on
 * loginInput and clears otpVerified. A failed request only re-enables submitting and leaves
 * otpVerified as it was.
 */
package app.login.callbacks;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithOtpOrPassword;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

import app.login.otp.OtpRequestSender;

public class LoginPageOtpCallback implements OtpRequestSender.OtpCallback {

    private final LoginPageWithOtpOrPassword loginPage;

    public LoginPageOtpCallback(LoginPageWithOtpOrPassword loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onLoginError() {
        loginPage.submitAllowed = true;
    }

    @Override
    public void onLoginResult(Object result) {
        PatientLogin user = (PatientLogin) result;

        try {
            if (user.getStatus()) {
                // Set before the field update, so otpVerified stays true even if setValidateResult
                // throws.
                loginPage.otpVerified = true;
                loginPage.loginInput.setValidateResult(true, "");
            } else {
                loginPage.loginInput.setValidateResult(false, user.getErr());
                loginPage.otpVerified = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
