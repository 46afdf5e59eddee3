/*
 * Action listener for the terms-consent dialog shown by AddAccountSubmitListener. Both button
 * callbacks are empty, so the dialog triggers no further action.
 */
package app.zenterex.account.listeners;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class EmptyTermsDialogListener implements FourViewDialog.ActionListener {
    public EmptyTermsDialogListener(AddAccountActivity activity) {
    }

    @Override
    public void negativeClicked() {

    }

    @Override
    public void positiveClicked() {

    }
}
