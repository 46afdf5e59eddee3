/*
 * Gives a four-view dialog an action listener whose positive and negative clicks both return
 * without doing anything; the constructor keeps no reference to the screen.
 */
package app.account.ui;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import app.consultation.dialog.FourViewDialog;

public class SignUpEmptyDialogCallback implements FourViewDialog.ActionListener {

    public SignUpEmptyDialogCallback(ContinuousCareSignUpMoreField field) {
    }

    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {

    }
}
