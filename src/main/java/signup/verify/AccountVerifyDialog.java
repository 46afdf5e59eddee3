/*
 * Builds and shows the account-verification prompt for an organization and a person. The string
 * array holds the title, the question, the cancel label and the OK label, with a colour array of
 * the same length, and VerifyDialogCallback receives the ids and OTP so the chosen button can post
 * the matching request.
 */
package signup.verify;

import android.graphics.Color;

import app.config.NumericConstants;
import app.consultation.dialog.FourViewDialog;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class AccountVerifyDialog implements NumericConstants {
    public BaseActivity activity;

    public AccountVerifyDialog(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public void showVerifyDialog(String organization, String personName, String otp, String sourceUserId, String destUserId, String userId) {
        // The question is the organization followed by a space separator, then the text1 resource,
        // the person name and a question mark.
        String[] strArr = {this.activity.getResources().getString(R.string.signup_account_verification), StringUtils.builderWithSeparator(organization, " ").append(this.activity.getResources().getString(R.string.signup_account_verification_text1)).append(personName).append("?").toString(), this.activity.getResources().getString(R.string.exit_dialog_cancel), this.activity.getResources().getString(R.string.exit_dialog_ok)};
        FourViewDialog fourViewDialog = new FourViewDialog(this.activity, strArr, new int[]{this.activity.getResources().getColor(R.color.app_label_color), this.activity.getResources().getColor(R.color.app_label_color_secondary), this.activity.getResources().getColor(R.color.app_label_color), this.activity.getResources().getColor(R.color.app_label_color)}, new VerifyDialogCallback(this, sourceUserId, destUserId, userId, otp));
        // The dialog is shown through the helper with a transparent window background.
        StringUtils.showDialog(Color.TRANSPARENT, fourViewDialog.getWindow(), fourViewDialog);
    }
}
