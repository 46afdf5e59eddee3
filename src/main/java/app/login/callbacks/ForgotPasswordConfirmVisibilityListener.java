/*
 * Toggles the confirm-password field on the forgot-password screen between showing its text and
 * masking it. Each click flips the activity's otpSent field, switches the field's input type, and
 * swaps the eye icon to match.
 */
package app.login.callbacks;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;

public class ForgotPasswordConfirmVisibilityListener implements View.OnClickListener {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordConfirmVisibilityListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The selection is saved before the input type changes so that the same range can be
        // restored afterwards.
        int selectionStart = activity.confirmPasswordEditText.getSelectionStart();
        int selectionEnd = activity.confirmPasswordEditText.getSelectionEnd();
        // After the flip, otpSent is the visibility state for this field: true shows the text and
        // false masks it.
        activity.otpSent = !activity.otpSent;
        if (activity.otpSent) {
            activity.confirmPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            activity.showConfirmPasswordIcon.setImageResource(R.drawable.create_accnt_show_password);
        } else {
            activity.confirmPasswordEditText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The masked branch resets the typeface to appTypeface, because a password input type
            // switches the field to a monospace face.
            activity.confirmPasswordEditText.setTypeface(activity.appTypeface, Typeface.NORMAL);
            activity.showConfirmPasswordIcon.setImageResource(R.drawable.create_accnt_hide_password);
        }
        activity.confirmPasswordEditText.setSelection(selectionStart, selectionEnd);

    }

}
