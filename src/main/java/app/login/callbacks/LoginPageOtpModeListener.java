/*
 * Reacts to the OTP radio on the login page. Checking it asks for a new OTP, unless a request is
 * already running, and turns loginInput into a six-digit numeric field with the OTP hint.
 * Unchecking it restores masked password entry of up to 64 characters. It also sets passwordRadio
 * to the opposite state, so the two radios stay exclusive.
 */
package app.login.callbacks;

import android.text.InputType;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithOtpOrPassword;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;

import app.login.otp.OtpRequestSender;
import app.ui.handlers.AppUtils;

public class LoginPageOtpModeListener implements RadioButtonCustom.OnCheckedChangeListener {
    private final LoginPageWithOtpOrPassword loginPage;

    public LoginPageOtpModeListener(LoginPageWithOtpOrPassword loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {

            // submitAllowed works as an in-flight guard. It is cleared before the request and set
            // back in both callbacks, so toggling again while waiting sends no second OTP, though
            // the field below is still switched.
            if (loginPage.submitAllowed) {
                loginPage.submitAllowed = false;

                OtpRequestSender.requestOtp(loginPage.patientLogin, loginPage.user, loginPage, "loginOtp", new OtpRequestSender.OtpCallback() {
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

            // Clearing the field keeps text typed in password mode out of OTP mode. Six is the
            // length LoginPageOtpWatcher waits for before it verifies.
            loginPage.loginInput.setText("");
            AppUtils.setMaxLength(loginPage.loginInput, 6);
            loginPage.loginInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            loginPage.passwordRadio.setChecked(false);
            loginPage.loginInput.setHint(loginPage.getString(R.string.login_enter_otp));
            loginPage.switchModeText.setText(loginPage.getString(R.string.signup_dont_resv_onr_2));
        } else {
            // Password mode allows up to 64 characters and masks them through the password input
            // variation.
            AppUtils.setMaxLength(loginPage.loginInput, 64);
            loginPage.loginInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            loginPage.passwordRadio.setChecked(true);
            loginPage.loginInput.setText("");
            loginPage.loginInput.setHint(loginPage.getString(R.string.login_enter_password));
            loginPage.switchModeText.setText(loginPage.getString(R.string.login_Forgot_Password));
        }
    }
}
