/*
 * Toggles the confirm-password field on the create-password page between showing its text and
 * masking it. Each click flips the page's otpSent field, switches the field's input type, and
 * swaps the eye icon to match.
 */
package app.login.callbacks;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

public class PasswordVisibilityListener implements View.OnClickListener {

    public final CreatePasswordWithOtp otpPage;

    public PasswordVisibilityListener(CreatePasswordWithOtp createPasswordWithOtp) {
        this.otpPage = createPasswordWithOtp;
    }

    @Override
    public void onClick(View view) {
        // The selection is saved before the input type changes so that the same range can be
        // restored at the end.
        int selectionStart = otpPage.confirmPasswordEditText.getSelectionStart();
        int selectionEnd = otpPage.confirmPasswordEditText.getSelectionEnd();
        // After the flip, otpSent is the visibility state for this field: true shows the text and
        // false masks it.
        otpPage.otpSent = !otpPage.otpSent;
        if (otpPage.otpSent) {
            otpPage.confirmPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            otpPage.showConfirmPasswordIcon.setImageResource(R.drawable.create_accnt_show_password);
        } else {
            otpPage.confirmPasswordEditText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The masked branch resets the typeface to appTypeface, because a password input type
            // switches the field to a monospace face.
            otpPage.confirmPasswordEditText.setTypeface(otpPage.appTypeface, Typeface.NORMAL);
            otpPage.showConfirmPasswordIcon.setImageResource(R.drawable.create_accnt_hide_password);
        }
        otpPage.confirmPasswordEditText.setSelection(selectionStart, selectionEnd);
    }

}
