/*
 * Submits the forgot-password form from the keyboard when the user presses Enter or the IME done
 * action. Both branches need the screen's canSubmit flag and a true result from
 * checkManifestPermition for READ_PHONE_STATE before they call validateAndSubmit.
 * ForgotPasswordResponseListener sets canSubmit to true again after a failed reply or a live
 * error.
 */
package app.account.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privonex.health.hppatient.home.ContinuousCareForgotPassword;

public class ForgotPasswordEditorActionListener
implements TextView.OnEditorActionListener {
    public final ContinuousCareForgotPassword password;

    // submits on the Enter key or the IME "done" action
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // With no key event, only IME_ACTION_DONE can trigger a submit.
        if (keyEvent == null) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ContinuousCareForgotPassword continuousCareForgotPassword = this.password;
                if (continuousCareForgotPassword.canSubmit && continuousCareForgotPassword.checkManifestPermition("android.permission.READ_PHONE_STATE")) {
                    ContinuousCareForgotPassword.validateAndSubmit(this.password);
                }
            }
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            ContinuousCareForgotPassword continuousCareForgotPassword = this.password;
            if (continuousCareForgotPassword.canSubmit && continuousCareForgotPassword.checkManifestPermition("android.permission.READ_PHONE_STATE")) {
                ContinuousCareForgotPassword.validateAndSubmit(this.password);
            }
        }
        // Returning false reports the action as not consumed, so the framework still applies its
        // default handling.
        return false;
    }

    public ForgotPasswordEditorActionListener(ContinuousCareForgotPassword continuousCareForgotPassword) {
        this.password = continuousCareForgotPassword;
    }
}
