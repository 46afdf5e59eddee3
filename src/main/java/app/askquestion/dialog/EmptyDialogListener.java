/*
 * A FourViewDialog action listener whose button callbacks both do nothing; it does not keep the
 * QuestionDialogs passed to its constructor.
 */
package app.askquestion.dialog;

import app.consultation.dialog.FourViewDialog;

public class EmptyDialogListener implements FourViewDialog.ActionListener {
    public EmptyDialogListener(QuestionDialogs dialogs) {

    }

    @Override
    public void positiveClicked() {
    }

    @Override
    public void negativeClicked() {
    }
}
