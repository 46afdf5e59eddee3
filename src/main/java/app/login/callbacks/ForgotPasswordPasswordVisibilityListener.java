/*
 * Toggles the new-password field on the forgot-password screen between showing its text and
 * masking it. Each click flips the activity's loading field, switches the input type, and swaps
 * the eye icon.
 */
package app.login.callbacks;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;

public class ForgotPasswordPasswordVisibilityListener implements View.OnClickListener {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordPasswordVisibilityListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The selection is saved before the input type changes so that the same range can be
        // restored afterwards.
        int selectionStart = activity.newPasswordEditText.getSelectionStart();
        int selectionEnd = activity.newPasswordEditText.getSelectionEnd();
        // After the flip, loading is the visibility state for this field: true shows the text and
        // false masks it.
        activity.loading = !activity.loading;
        if (activity.loading) {
            activity.newPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            activity.showNewPasswordIcon.setImageResource(R.drawable.create_accnt_show_password);
        } else {
            activity.newPasswordEditText.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The masked branch resets the typeface to appTypeface, because a password input type
            // switches the field to a monospace face.
            activity.newPasswordEditText.setTypeface(activity.appTypeface, Typeface.NORMAL);
            activity.showNewPasswordIcon.setImageResource(R.drawable.create_accnt_hide_password);
        }
        activity.newPasswordEditText.setSelection(selectionStart, selectionEnd);

    }

}
