/*
 * Mirrors the OTP mode listener from the password radio's side. Checking it configures loginInput
 * for masked text of up to 64 characters with the app typeface and the forgot-password label.
 * Unchecking it switches to six-digit numeric OTP entry, but unlike the OTP radio listener it
 * sends no OTP request.
 */
package app.login.callbacks;

import android.graphics.Typeface;
import android.text.InputType;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithOtpOrPassword;

import app.ui.handlers.AppUtils;

public class LoginPagePasswordModeListener implements RadioButtonCustom.OnCheckedChangeListener {
    private final LoginPageWithOtpOrPassword loginPage;

    public LoginPagePasswordModeListener(LoginPageWithOtpOrPassword loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            loginPage.loginInput.setText("");
            // Clears the OTP radio so only one mode stays selected.
            loginPage.otpRadio.setChecked(false);
            AppUtils.setMaxLength(loginPage.loginInput, 64);
            loginPage.loginInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // A password input type can switch the field to a monospace font, so the app typeface
            // is applied again after setInputType.
            loginPage.loginInput.setTypeface(loginPage.appTypeface, Typeface.NORMAL);
            loginPage.loginInput.setHint(loginPage.getString(R.string.login_enter_password));
            loginPage.switchModeText.setText(loginPage.getString(R.string.login_Forgot_Password));
        } else {
            // Six digits match the length at which LoginPageOtpWatcher starts verification.
            AppUtils.setMaxLength(loginPage.loginInput, 6);
            loginPage.loginInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            loginPage.otpRadio.setChecked(true);
            loginPage.loginInput.setText("");
            loginPage.loginInput.setHint(loginPage.getString(R.string.login_enter_otp));
            loginPage.switchModeText.setText(loginPage.getString(R.string.signup_dont_resv_onr_2));
        }
    }
}
