/*
 * Dialog action listener for the single-field login page. Its constructor ignores the page, and
 * its positive and negative clicks do nothing.
 */
package app.login.callbacks;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

public class SingleFieldDialogListener implements FourViewDialog.ActionListener {

    public SingleFieldDialogListener(LoginPageWithSingleField field) {
    }

    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {

    }

}
