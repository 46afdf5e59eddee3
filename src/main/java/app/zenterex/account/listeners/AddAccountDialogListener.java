/*
 * Receives the camera-or-gallery choice for a profile image on the add-account screen. Camera
 * creates a target file, stores it on the activity and opens the camera with it. Gallery opens a
 * file picker from the host activity. Dismissing does nothing.
 */
package app.zenterex.account.listeners;

import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class AddAccountDialogListener implements ChooseCameraGalleryDialog.CameraGalleryCallback {
    public final AddAccountActivity activity;

    public AddAccountDialogListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void negativeClicked() {

    }

    @Override
    public void onCameraSelected() {

        // Stored on the activity before the camera opens, so the same file reference is still
        // reachable after this callback returns.
        activity.imageFile = AppUtils.getCameraImageFile(activity);

        AppUtils.openCamera(activity, activity.imageFile);
    }

    @Override
    public void onGallerySelected() {
        AppUtils.openFilePicker(activity.hostActivity);
    }
}
