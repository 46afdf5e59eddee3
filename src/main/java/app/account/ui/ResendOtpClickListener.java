/*
 * Handles the resend link on the mobile number verification screen. Each click logs an analytics
 * entry. If no resend is pending, it then posts the stored user id to the resend endpoint and lets
 * MobileNoResendResponseListener re-enable the link when the reply arrives.
 */
package app.account.ui;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

public class ResendOtpClickListener implements LinkTypeText.LinkClickListener {

    private final ContinuousCareMobileNoVerification verification;

    public ResendOtpClickListener(ContinuousCareMobileNoVerification verification) {
        this.verification = verification;
    }

    @Override
    public void onClick(View view) {
        String[][] prop = {{"type", verification.getResources().getString(R.string.Clicked_Resend_otp_button_from_verify_phone_screen)}};
        verification.setMixPanelEntry(prop);

        // submitEnabled guards against overlapping requests: it is cleared before posting, so
        // further clicks until the reply arrives are logged but send nothing.
        if (verification.submitEnabled) {
            verification.submitEnabled = false;

            // The cast assumes verification.activity is the verification screen itself, since its
            // toolbar is handed to the request.
            new CachedApiService(verification.activity, ApiEndpoints.resendPhoneOtpLegacyUrl, false, ((ContinuousCareMobileNoVerification) verification.activity).toolbar)
                    .post(new String[]{"userId"}, new String[]{ContinuousCarePrefs.getUserId(verification)}, 0, new MobileNoResendResponseListener(verification));
        }
    }
}
