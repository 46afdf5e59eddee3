/*
 * Watches loginInput while the OTP radio is checked. Once the text is exactly six characters long,
 * it sends a verification request with the email username or the trimmed phone, chosen by
 * getLoginUsingEmail, and passes the reply to LoginPageOtpCallback. Any other length clears
 * otpVerified.
 */
package app.login.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithOtpOrPassword;

import app.login.otp.OtpRequestSender;
import app.util.StringUtils;

public class LoginPageOtpWatcher implements TextWatcher {
    private final LoginPageWithOtpOrPassword loginPage;

    public LoginPageOtpWatcher(LoginPageWithOtpOrPassword loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (loginPage.otpRadio.getChecked()) {
            // Each change that leaves exactly six characters sends its own request. For example,
            // deleting one digit of a full code clears otpVerified at five characters, and typing
            // a new digit verifies again at six.
            if (StringUtils.getTextLength(loginPage.loginInput) == 6) {
                new OtpRequestSender()
                        .verifyOtp(loginPage, loginPage.user, loginPage.patientLogin.getLoginUsingEmail() ? loginPage.user.getUsername() : loginPage.user.getPhone().trim(), StringUtils.getText(loginPage.loginInput),
                                "", new LoginPageOtpCallback(loginPage));
            } else {
                loginPage.otpVerified = false;
            }
        }

    }
}
