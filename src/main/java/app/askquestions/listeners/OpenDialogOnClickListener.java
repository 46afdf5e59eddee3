/*
 * Opens the camera-or-gallery chooser for the center panel on each click. The choice goes to a
 * PanelDialogCallback bound to the same panel.
 */
package app.askquestions.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import app.consultation.dialog.ChooseCameraGalleryDialog;

public class OpenDialogOnClickListener implements View.OnClickListener {
    public final AskNewQuestionCenterPanel panel;

    public OpenDialogOnClickListener(AskNewQuestionCenterPanel fragmentActivity) {
        panel = fragmentActivity;
    }

    @Override
    public void onClick(View v) {
        Dialog chooseDialog = new ChooseCameraGalleryDialog(panel, new PanelDialogCallback(panel));
        // A transparent window background lets the dialog's own layout define its visible shape
        // instead of the default window frame.
        chooseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chooseDialog.show();
    }
}
