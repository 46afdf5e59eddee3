/*
 * Handles the cancel button of InviteDoctorDialog by calling the dialog's negativeClicked callback
 * and only afterwards dismissing, so the callback runs before the dialog closes.
 */
package app.consultation.dialog;

import android.view.View;

public class InviteDoctorCancelListener implements View.OnClickListener {
    public final InviteDoctorDialog dialog;

    public InviteDoctorCancelListener(InviteDoctorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so it must be set for this dialog.
        dialog.listener.negativeClicked();
        dialog.dismiss();
    }

}
