/*
 * Handles ripple-button clicks on the forgot-password screen by running the screen's static
 * validateAndSubmit, but only when checkManifestPermition returns true for READ_PHONE_STATE.
 */
package app.account.ui;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.ContinuousCareForgotPassword;

public class ForgotPasswordClickListener
implements RipplesButton.OnRippleClickListener {
    public final ContinuousCareForgotPassword password;

    @Override
    public void onClick(View view) {
        // Unlike the keyboard path in ForgotPasswordEditorActionListener, this path does not check
        // canSubmit.
        if (this.password.checkManifestPermition("android.permission.READ_PHONE_STATE")) {
            ContinuousCareForgotPassword.validateAndSubmit(this.password);
        }
    }

    public ForgotPasswordClickListener(ContinuousCareForgotPassword continuousCareForgotPassword) {
        this.password = continuousCareForgotPassword;
    }
}
