/*
 * Dialog listener for the home invite-doctor dialog; it keeps no reference to the fragment, and
 * both button callbacks return without acting.
 */
package app.home.listeners;

import app.consultation.dialog.InviteDoctorDialog;

public class HomeDialogCallback implements InviteDoctorDialog.InviteDoctorListener {
    public HomeDialogCallback(ObriLioListFragment fragment) {
    }

    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {

    }
}
