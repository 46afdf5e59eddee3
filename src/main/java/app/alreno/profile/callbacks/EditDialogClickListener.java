/*
 * Click handler that shows the camera-or-gallery dialog for the profile edit screen, with the
 * dialog's choices sent to an AgeDialogListener bound to the same activity.
 */
package app.alreno.profile.callbacks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.ChooseCameraGalleryDialog;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;

public class EditDialogClickListener implements View.OnClickListener {
    public final AlreNoUserProfileEdit editActivity;

    public EditDialogClickListener(AlreNoUserProfileEdit editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View view) {
        final AlreNoUserProfileEdit activity = this.editActivity;
        Dialog dialog = new ChooseCameraGalleryDialog(activity, new AgeDialogListener(activity));
        // The window background is set to transparent before show(), so only the dialog's own
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
