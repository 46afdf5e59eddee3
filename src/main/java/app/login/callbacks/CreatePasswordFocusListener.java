/*
 * When the OTP field on the create-password page loses focus holding anything other than exactly
 * six characters, this runs the page's input validation, but only if the phone-state permission
 * check passes.
 */
package app.login.callbacks;

import android.Manifest;
import android.view.View;

import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

public class CreatePasswordFocusListener implements View.OnFocusChangeListener {

    public final CreatePasswordWithOtp otpPage;

    public CreatePasswordFocusListener(CreatePasswordWithOtp createPasswordWithOtp) {
        this.otpPage = createPasswordWithOtp;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // For example, leaving the field with 4 characters triggers validation, while leaving it
        // with 6 does nothing here.
        if (!focus && String.valueOf(otpPage.otpEditText.getText().toString()).length() != 6) {
            if (otpPage.checkManifestPermition(Manifest.permission.READ_PHONE_STATE))
                CreatePasswordWithOtp.validateInputs(otpPage);
        }
    }

}
