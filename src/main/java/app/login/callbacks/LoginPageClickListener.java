/*
 * Ripple-button click handler that submits the login form through
 * LoginPageWithOtpOrPassword.submitLogin. It acts only while the page's submitAllowed flag is set
 * and checkManifestPermition returns true for READ_PHONE_STATE.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithOtpOrPassword;

public class LoginPageClickListener implements RipplesButton.OnRippleClickListener {
    private final LoginPageWithOtpOrPassword loginPage;

    public LoginPageClickListener(LoginPageWithOtpOrPassword loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public void onClick(View v) {
        if (loginPage.submitAllowed && loginPage.checkManifestPermition(Manifest.permission.READ_PHONE_STATE))
            LoginPageWithOtpOrPassword.submitLogin(loginPage);
    }
}
