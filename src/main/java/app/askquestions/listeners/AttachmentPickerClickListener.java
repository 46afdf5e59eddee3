/*
 * Opens the attachment picker on the new-question panel. A click shows a
 * DoctorSpecializationDialog that lists panel.attachmentParams, with an AskQuestionCenterHolder
 * for the panel as its callback.
 */
package app.askquestions.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.DoctorSpecializationDialog;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

public class AttachmentPickerClickListener implements View.OnClickListener {
    public final AskNewQuestionCenterPanel panel;

    public AttachmentPickerClickListener(AskNewQuestionCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // With an empty list the click does nothing, so no empty picker is shown.
        if(panel.attachmentParams.size() > 0)
        {
            Dialog dialog = new DoctorSpecializationDialog(panel, panel.attachmentParams, new AskQuestionCenterHolder(panel));
            // The transparent window background matches the other dialogs in this module.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }

    }
}
