/*
 * Toggles whether the sign-up password is shown in clear text. The screen's busy flag holds the
 * current state, and the eye icon is swapped to match.
 */
package app.account.ui;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

public class TogglePasswordClickListener implements View.OnClickListener {

    private final ContinuousCareSignUpMoreField field;

    public TogglePasswordClickListener(ContinuousCareSignUpMoreField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        int startPos = field.passwordEditText.getSelectionStart();
        int endPos = field.passwordEditText.getSelectionEnd();
        // busy true means visible: the email-address text variation shows the characters, while
        // the password variation masks them.
        field.busy = !field.busy;
        if (field.busy) {
            field.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            field.showPasswordImage.setImageResource(R.drawable.create_user_accnt_show_password);
        } else {
            field.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            field.showPasswordImage.setImageResource(R.drawable.create_user_accnt_hide_password);
        }
        // The app font is reloaded from assets and reapplied after each input type change. The
        // selection saved before the change is then restored, so the cursor stays where the user
        // left it.
        Typeface tf = Typeface.createFromAsset(field.getAssets(), field.getString(R.string.app_font_path));
        field.passwordEditText.setTypeface(tf, Typeface.NORMAL);
        field.passwordEditText.setSelection(startPos, endPos);
    }
}
