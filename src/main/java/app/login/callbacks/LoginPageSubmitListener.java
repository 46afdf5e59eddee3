/*
 * Click handler whose action depends on the checked radio. In OTP mode it asks for another OTP,
 * guarded by submitAllowed. In password mode it opens ForgotPasswordActivity, passing the page's
 * login data.
 */
package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithOtpOrPassword;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

import app.login.otp.OtpRequestSender;

public class LoginPageSubmitListener implements View.OnClickListener {
    private final LoginPageWithOtpOrPassword loginPage;

    public LoginPageSubmitListener(LoginPageWithOtpOrPassword loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onClick(View v) {
        if (loginPage.otpRadio.getChecked()) {
            // Cleared here and restored in both callbacks, so repeated clicks while a request is
            // pending send nothing.
            if (loginPage.submitAllowed) {
                loginPage.submitAllowed = false;

                OtpRequestSender.requestOtp(loginPage.patientLogin, loginPage.user, loginPage, "", new OtpRequestSender.OtpCallback() {
                    @Override
                    public void onLoginError() {
                        loginPage.submitAllowed = true;
                    }

                    @Override
                    public void onLoginResult(Object result) {
                        PatientLogin patientLogin = (PatientLogin) result;
                        loginPage.submitAllowed = true;
                    }
                });
            }
        } else {
            // patientLogin and user go as the "USERAUTH" and "USER" extras. The reply comes back
            // to the page's onActivityResult tagged with request code 1988.
            Intent intent = new Intent(loginPage, ForgotPasswordActivity.class);
            intent.putExtra("USERAUTH", loginPage.patientLogin);
            intent.putExtra("USER", loginPage.user);
            loginPage.startActivityForResult(intent, 1988);
        }
    }
}
