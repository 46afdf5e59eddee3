/*
 * Listener for the invite-doctor dialog opened from ObriLioListActivity; the activity passed in is
 * not kept, and both button callbacks do nothing.
 */
package app.priralin.listeners;

import app.consultation.dialog.InviteDoctorDialog;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public class ObriLioDialogCallback implements InviteDoctorDialog.InviteDoctorListener {
    public ObriLioDialogCallback(ObriLioListActivity activity) {
    }

    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {

    }
}
