/*
 * Starts choosing a photo source when the link is tapped. It sets the page's imageType to 1, then
 * shows a ChooseCameraGalleryDialog with a transparent window background. The dialog's
 * PhotoSourceDialogCallback opens either the camera or the file picker.
 */
package app.jalsalio.healthprofile.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.ChooseCameraGalleryDialog;

import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

public class PhotoSourceClickListener implements LinkTypeText.LinkClickListener {
    public final MyHealthProfileDetailEditPage page;

    public PhotoSourceClickListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void onClick(View view) {
        // imageType is set before the dialog appears, so it is already in place when the chosen
        // source reports back to the page.
        this.page.imageType = 1;
        Dialog chooseCameraGalleryDialog = new ChooseCameraGalleryDialog(this.page, new PhotoSourceDialogCallback(this.page));
        chooseCameraGalleryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chooseCameraGalleryDialog.show();
    }
}
