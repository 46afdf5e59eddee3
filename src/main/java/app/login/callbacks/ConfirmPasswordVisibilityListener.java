/*
 * Toggles the new-password field on the create-password page between showing its text and masking
 * it. Each click flips the page's loading field, switches the field's input type, and swaps the
 * eye icon to match.
 */
package app.login.callbacks;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

public class ConfirmPasswordVisibilityListener implements View.OnClickListener {

    public final CreatePasswordWithOtp otpPage;

    public ConfirmPasswordVisibilityListener(CreatePasswordWithOtp createPasswordWithOtp) {
        this.otpPage = createPasswordWithOtp;
    }

    @Override
    public void onClick(View view) {
        // The selection is saved before the input type is replaced so that the same range can be
        // put back at the end.
        int selectionStart = otpPage.newPasswordEditText.getSelectionStart();
        int selectionEnd = otpPage.newPasswordEditText.getSelectionEnd();
        // After the flip, the page's loading field is the visibility state: true shows the text
        // and false masks it.
        otpPage.loading = !otpPage.loading;
        if (otpPage.loading) {
            otpPage.newPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            otpPage.showNewPasswordIcon.setImageResource(R.drawable.create_accnt_show_password);
        } else {
            otpPage.newPasswordEditText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Only the masked branch resets the typeface to appTypeface, because a password input
            // type switches the field to a monospace face.
            otpPage.newPasswordEditText.setTypeface(otpPage.appTypeface, Typeface.NORMAL);
            otpPage.showNewPasswordIcon.setImageResource(R.drawable.create_accnt_hide_password);
        }
        otpPage.newPasswordEditText.setSelection(selectionStart, selectionEnd);
    }

}
