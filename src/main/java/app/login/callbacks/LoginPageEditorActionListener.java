/*
 * Keyboard action handler that submits the login form like the click listener. It acts on the
 * Enter key or the IME Done action, with the same submitAllowed and READ_PHONE_STATE checks.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithOtpOrPassword;

public class LoginPageEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginPageWithOtpOrPassword loginPage;

    public LoginPageEditorActionListener(LoginPageWithOtpOrPassword loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Android may pass a null KeyEvent for IME actions, so event is checked before getKeyCode;
        // Done alone is enough to submit.
        if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) && loginPage.submitAllowed && loginPage.checkManifestPermition(Manifest.permission.READ_PHONE_STATE))
            LoginPageWithOtpOrPassword.submitLogin(loginPage);

        // Reports the action as unhandled even after a submit, so the framework's default handling
        // for it still runs.
        return false;
    }
}
