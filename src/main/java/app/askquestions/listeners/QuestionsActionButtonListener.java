/*
 * Responds to the list's empty-state action button by showing the invite-doctor dialog with a
 * transparent background. Both of the dialog's buttons are handled with empty callbacks, so
 * nothing here reacts to the user's choice.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;

import app.consultation.dialog.InviteDoctorDialog;

public class QuestionsActionButtonListener implements VerticalListView.ActionClickListener {
    public final AskQuestionsListMain main;

    public QuestionsActionButtonListener(AskQuestionsListMain activity) {
        main = activity;
    }

    @Override
    public void onActionClick() {
        InviteDoctorDialog inviteDoctorDialog = new InviteDoctorDialog(main, new InviteDoctorDialog.InviteDoctorListener() {
            @Override
            public void positiveClicked() {
            }

            @Override
            public void negativeClicked() {
            }
        });
        inviteDoctorDialog.showTransparent();
    }
}
