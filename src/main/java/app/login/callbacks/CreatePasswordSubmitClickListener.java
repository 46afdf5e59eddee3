/*
 * Handles the submit button on the create-password page. When submitting is currently allowed and
 * the phone-state permission check passes, it runs the page's static input validation.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

public class CreatePasswordSubmitClickListener implements RipplesButton.OnRippleClickListener {

    public final CreatePasswordWithOtp otpPage;

    public CreatePasswordSubmitClickListener(CreatePasswordWithOtp createPasswordWithOtp) {
        this.otpPage = createPasswordWithOtp;
    }

    @Override
    public void onClick(View view) {
        // While the page's submitAllowed flag is false, the click is ignored entirely.
        if (!otpPage.submitAllowed)
            return;

        // If checkManifestPermition returns false, this listener does nothing further.
        if (otpPage.checkManifestPermition(Manifest.permission.READ_PHONE_STATE))
            CreatePasswordWithOtp.validateInputs(otpPage);
    }
}
