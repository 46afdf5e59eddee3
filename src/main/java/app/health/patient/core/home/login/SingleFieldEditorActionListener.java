package app.health.patient.core.home.login;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

/**
 * Lets the Enter key or the keyboard's Done action submit the single-field login form, following
 * the same rules as the login button.
 */
public class SingleFieldEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginPageWithSingleField field;

    public SingleFieldEditorActionListener(LoginPageWithSingleField activity) {
        this.field = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // event is null for keyboard actions, so it is checked before its key code is read.
        // Submission also needs submitAllowed and the phone-state check.
        if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
                && field.submitAllowed && field.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
            field.progressBaseLayout.setVisibility(View.VISIBLE);
            LoginPageWithSingleField.submitLogin(field);
        }
        // False leaves the action unconsumed, so the keyboard's default handling still runs.
        return false;
    }
}
