/*
 * Acts on the camera-or-gallery choice. The camera path first creates a target file, stores it in
 * cameraImageFile and opens the camera with it. The gallery path opens the file picker. Cancelling
 * does nothing.
 */
package app.jalsalio.healthprofile.listeners;

import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

public class PhotoSourceDialogCallback implements ChooseCameraGalleryDialog.CameraGalleryCallback {
    public final MyHealthProfileDetailEditPage page;

    @Override
    public void negativeClicked() {
    }

    public PhotoSourceDialogCallback(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void onCameraSelected() {
        // The file is kept on the page before openCamera, so the page still holds it when the
        // capture returns.
        this.page.cameraImageFile = AppUtils.getCameraImageFile(this.page);
        AppUtils.openCamera(this.page, this.page.cameraImageFile);
    }

    @Override
    public void onGallerySelected() {
        AppUtils.openFilePicker(this.page);
    }
}
