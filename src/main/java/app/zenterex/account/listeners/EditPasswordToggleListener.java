/*
 * Switches the password field on the edit-account screen between visible and masked text. It flips
 * activity.isDisabled as the visibility state and swaps the eye icon to match.
 */
package app.zenterex.account.listeners;

import android.text.InputType;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.zenterex.ui.EditAccountActivity;

public class EditPasswordToggleListener implements View.OnClickListener {
    public final EditAccountActivity activity;

    public EditPasswordToggleListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isDisabled true means plain text, because the password variation is dropped. False
        // restores masking and the hide icon.
        activity.isDisabled = !activity.isDisabled;
        if (activity.isDisabled) {
            activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            activity.showPasswordImage.setImageResource(R.drawable.create_user_accnt_show_password);
        } else {
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.showPasswordImage.setImageResource(R.drawable.create_user_accnt_hide_password);
        }
    }
}
