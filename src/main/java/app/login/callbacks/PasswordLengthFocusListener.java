/*
 * When the new-password field on the create-password page loses focus, this marks the field
 * invalid with a message if it is empty or shorter than eight characters.
 */
package app.login.callbacks;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

public class PasswordLengthFocusListener implements View.OnFocusChangeListener {

    public final CreatePasswordWithOtp otpPage;

    public PasswordLengthFocusListener(CreatePasswordWithOtp createPasswordWithOtp) {
        this.otpPage = createPasswordWithOtp;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {

        if (!focus) {

            // Empty and short inputs each get their own error string. For example, 0 characters
            // gives the new-password error, 5 gives the minimum-8 error, and 8 or more returns
            // without calling setValidateResult.
            if (String.valueOf(otpPage.newPasswordEditText.getText().toString()).length() == 0) {
                otpPage.newPasswordEditText.setValidateResult(false, otpPage.getResources().getString(R.string.error_text_new_assword));
            } else {
                if (String.valueOf(otpPage.newPasswordEditText.getText().toString()).length() >= 8) {
                    // A valid length does not clear an earlier error from this method.
                    return;
                } else {
                    otpPage.newPasswordEditText.setValidateResult(false, otpPage.getResources().getString(R.string.error_Password_must_be_minimum_8));
                }

            }

        }
    }

}
