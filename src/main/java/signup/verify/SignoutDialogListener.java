/*
 * Dialog listener whose OK action signs out through the verify dialog's activity with the fixed
 * code 1899, and whose cancel action does nothing.
 */
package signup.verify;

import android.app.Activity;

import app.consultation.dialog.FourViewDialog;

public class SignoutDialogListener implements FourViewDialog.ActionListener {
    public final AccountVerifyDialog dialog;

    @Override
    public void negativeClicked() {
    }

    public SignoutDialogListener(AccountVerifyDialog accountVerifyDialog) {
        this.dialog = accountVerifyDialog;
    }

    @Override
    public void positiveClicked() {
        Activity activity = this.dialog.activity;
        // Skips signout when the activity is missing or already destroyed.
        if (activity != null && !activity.isDestroyed()) {
            this.dialog.activity.signout(1899);
        }
    }
}
