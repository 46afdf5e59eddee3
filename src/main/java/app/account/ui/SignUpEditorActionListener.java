package app.account.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privonex.health.hppatient.home.ContinuousCareSignUp;

/**
 * Lets the keyboard's Enter key or "done" action on the password field submit the sign-up form,
 * following the same rules as the sign-up button.
 */
public class SignUpEditorActionListener implements TextView.OnEditorActionListener {

    public final ContinuousCareSignUp signUp;

    public SignUpEditorActionListener(ContinuousCareSignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // This permission string is the same value as Manifest.permission.READ_PHONE_STATE, so
        // this matches the login listener's rule.
        if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
                && signUp.canValidate && signUp.checkManifestPermition("android.permission.READ_PHONE_STATE")) {
            ContinuousCareSignUp.validateForm(signUp);
        }
        // Returning false lets the text view's own handling of the action run as well.
        return false;
    }
}
