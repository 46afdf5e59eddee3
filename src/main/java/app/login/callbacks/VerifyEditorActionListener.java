/*
 * Submits the OTP on the verify-account page when the keyboard reports Enter or the Done action,
 * provided submitAllowed is true and the phone-state permission check passes.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privonex.health.hppatient.home.login_flow.VerifiAccountWithOtp;

public class VerifyEditorActionListener implements TextView.OnEditorActionListener {

    public final VerifiAccountWithOtp verifyPage;

    public VerifyEditorActionListener(VerifiAccountWithOtp verifyAccountWithOtp) {
        this.verifyPage = verifyAccountWithOtp;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        // Because && binds tighter than ||, this reads as "a non-null Enter key event, or the Done
        // action". keyEvent can be null for editor actions, which is why it is checked first.
        if (keyEvent != null && keyEvent.getKeyCode()
                == KeyEvent.KEYCODE_ENTER
                || i == EditorInfo.IME_ACTION_DONE) {
            if (verifyPage.submitAllowed) {

                if (verifyPage.checkManifestPermition(Manifest.permission.READ_PHONE_STATE))
                    VerifiAccountWithOtp.submitOtp(verifyPage);
            }

        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;

    }

}
