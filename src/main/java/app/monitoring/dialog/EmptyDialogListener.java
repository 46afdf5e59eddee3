/*
 * Implements FourViewDialog.ActionListener with both button callbacks left empty, so pressing
 * either dialog button triggers no further action.
 */
package app.monitoring.dialog;

import app.consultation.dialog.FourViewDialog;

public class EmptyDialogListener implements FourViewDialog.ActionListener {
    @Override
    public void negativeClicked() {
        /* should do nothing */
    }

    @Override
    public void positiveClicked() {
        /* should do nothing */
    }
}
