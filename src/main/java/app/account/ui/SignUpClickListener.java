/*
 * Sign-up button handler that runs the screen's static validateForm only while canValidate is true
 * and checkManifestPermition returns true for READ_PHONE_STATE.
 */
package app.account.ui;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.ContinuousCareSignUp;

public class SignUpClickListener
implements RipplesButton.OnRippleClickListener {
    public final ContinuousCareSignUp signUp;

    @Override
    public void onClick(View view) {
        // If either check fails, the click does nothing.
        if (this.signUp.canValidate && this.signUp.checkManifestPermition("android.permission.READ_PHONE_STATE")) {
            ContinuousCareSignUp.validateForm(this.signUp);
        }
    }

    public SignUpClickListener(ContinuousCareSignUp continuousCareSignUp) {
        this.signUp = continuousCareSignUp;
    }
}
