package app.account.ui;

import android.Manifest;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privonex.health.hppatient.home.ContinuousCareLogin;

/**
 * Lets the keyboard's Enter key or "done" action on the password field submit the login form,
 * following the same rules as the login button.
 */
public class LoginEditorActionListener implements TextView.OnEditorActionListener {

    private final ContinuousCareLogin login;

    public LoginEditorActionListener(ContinuousCareLogin login) {
        this.login = login;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The soft keyboard's done action can arrive with a null event, so the key code is read
        // only when an event is present.
        if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
                && login.canSubmit && login.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
            ContinuousCareLogin.validateAndLogin(login);
        }
        // Returning false lets the text view's own handling of the action run as well.
        return false;
    }
}
