/*
 * Handles the verify button on the mobile number verification screen. It submits the entered code
 * through submitVerificationCode only after the READ_PHONE_STATE permission check passes;
 * otherwise the click does nothing here.
 */
package app.account.ui;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;

public class VerifyButtonClickListener implements RipplesButton.OnRippleClickListener {

    private final ContinuousCareMobileNoVerification verification;

    public VerifyButtonClickListener(ContinuousCareMobileNoVerification verification) {
        this.verification = verification;
    }

    @Override
    public void onClick(View rippleButton) {
        if (verification.checkManifestPermition(Manifest.permission.READ_PHONE_STATE)) {
            verification.submitVerificationCode();
        }
    }
}
