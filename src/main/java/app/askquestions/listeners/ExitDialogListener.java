/*
 * Confirms leaving the center panel: the positive button finishes it and the negative button
 * leaves the panel open as it was.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import app.consultation.dialog.FourViewDialog;

public class ExitDialogListener implements FourViewDialog.ActionListener {
    public final AskNewQuestionCenterPanel panel;

    public ExitDialogListener(AskNewQuestionCenterPanel fragmentActivity) {
        panel = fragmentActivity;
    }

    @Override
    public void positiveClicked() {
        panel.finish();
    }

    @Override
    public void negativeClicked() {
    }
}
