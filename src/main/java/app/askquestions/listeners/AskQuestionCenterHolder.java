/*
 * Carries the new-question panel to whatever receives it as a doctor specialization callback; the
 * class defines nothing beyond the constructor.
 */
package app.askquestions.listeners;

import app.consultation.dialog.DoctorSpecializationDialog.DoctorSpecializationCallback;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

public class AskQuestionCenterHolder implements DoctorSpecializationCallback {

    public final AskNewQuestionCenterPanel panel;

    public AskQuestionCenterHolder(AskNewQuestionCenterPanel panel){
        this.panel = panel;
    }
}
