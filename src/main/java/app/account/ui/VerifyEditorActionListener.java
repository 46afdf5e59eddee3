/*
 * Lets the keyboard submit the verification code. An Enter key event or the Done action runs the
 * same permission-gated submission as the verify button, then records an analytics entry.
 */
package app.account.ui;

import android.Manifest;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;

public class VerifyEditorActionListener implements TextView.OnEditorActionListener {

    private final ContinuousCareMobileNoVerification verification;

    public VerifyEditorActionListener(ContinuousCareMobileNoVerification verification) {
        this.verification = verification;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // event is null for many editor actions, so the key code is read only when an event is
        // present. For example, IME_ACTION_DONE with a null event still submits.
        if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)) {
            if (verification.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
                verification.submitVerificationCode();

                String[][] prop = {{"type", verification.getResources().getString(R.string.Clicked_submit_button_from_verify_phone_screen)}};
                verification.setMixPanelEntry(prop);
            }
        }
        // Returning false leaves the action unconsumed, so the system still applies its default
        // handling, such as hiding the keyboard on Done.
        return false;
    }
}
