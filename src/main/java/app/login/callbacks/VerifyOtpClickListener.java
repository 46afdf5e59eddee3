/*
 * Handles the submit button on the verify-account page. When submitAllowed is true and the
 * phone-state permission check passes, it submits the OTP through the page's static submitOtp.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.login_flow.VerifiAccountWithOtp;

public class VerifyOtpClickListener implements RipplesButton.OnRippleClickListener {

    public final VerifiAccountWithOtp verifyPage;

    public VerifyOtpClickListener(VerifiAccountWithOtp verifyAccountWithOtp) {
        this.verifyPage = verifyAccountWithOtp;
    }

    @Override
    public void onClick(View view) {
        // The click is dropped while the page's submitAllowed flag is false.
        if (!verifyPage.submitAllowed)
            return;

        // A failed permission check ends the click without submitting.
        if (verifyPage.checkManifestPermition(Manifest.permission.READ_PHONE_STATE))
            VerifiAccountWithOtp.submitOtp(verifyPage);
    }

}
