/*
 * Handles the camera-or-gallery choice on the profile edit screen. Choosing camera stores a new
 * image file on the activity and then opens the camera; choosing gallery opens a file picker;
 * cancelling does nothing.
 */
package app.alreno.profile.callbacks;

import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;

public class AgeDialogListener implements ChooseCameraGalleryDialog.CameraGalleryCallback
{
    public final AlreNoUserProfileEdit editActivity;

    public AgeDialogListener(AlreNoUserProfileEdit editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onCameraSelected()
    {
        // The file is stored on the activity before the camera opens, so the captured image can
        // later be found through editActivity.cameraFile.
        this.editActivity.cameraFile = AppUtils.getCameraImageFile(this.editActivity);
        AppUtils.openCamera(this.editActivity, this.editActivity.cameraFile);
    }

    @Override
    public void onGallerySelected()
    {
        AppUtils.openFilePicker(this.editActivity);
    }

    @Override
    public void negativeClicked() {

    }
}
