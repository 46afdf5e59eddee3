/*
 * Carries the choice made in the camera-or-gallery dialog back to the center panel: camera stores
 * a new image file on the panel, then opens the camera with that same file; gallery opens the file
 * picker; cancel does nothing.
 */
package app.askquestions.listeners;

import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;

import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.ui.handlers.AppUtils;

public class PanelDialogCallback implements ChooseCameraGalleryDialog.CameraGalleryCallback {
    public final AskNewQuestionCenterPanel panel;

    public PanelDialogCallback(AskNewQuestionCenterPanel ask) {
        panel = ask;
    }

    @Override
    public void onCameraSelected() {
        // The file is assigned before the camera starts, so the panel already holds it when the
        // capture returns.
        panel.cameraImageFile = AppUtils.getCameraImageFile(panel);
        AppUtils.openCamera(panel, panel.cameraImageFile);
    }

    @Override
    public void onGallerySelected() {
        AppUtils.openFilePicker(panel);
    }

    @Override
    public void negativeClicked() {
    }
}
