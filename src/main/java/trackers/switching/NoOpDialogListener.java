/*
 * Dialog listener whose buttons do nothing; the holder passed to the constructor is not kept.
 */
package trackers.switching;

import app.consultation.dialog.FourViewDialog;

public class NoOpDialogListener implements FourViewDialog.ActionListener {
    public NoOpDialogListener(ActivityHolder dialogHolder) {
    }

    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {

    }
}
