/*
 * Dialog action listener for the create-password page. Its constructor ignores the page, and its
 * positive and negative clicks do nothing.
 */
package app.login.callbacks;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

public class PasswordDialogListener implements FourViewDialog.ActionListener {
    public PasswordDialogListener(CreatePasswordWithOtp createPasswordWithOtp) {
    }

    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {

    }
}
