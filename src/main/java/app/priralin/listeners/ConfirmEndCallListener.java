/*
 * Runs when the user confirms ending a video call. It disconnects the live session if one exists,
 * then reports the end of the call for the stored appointment. Cancelling does nothing.
 */
package app.priralin.listeners;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

public class ConfirmEndCallListener implements FourViewDialog.ActionListener {
    public final VideoChatWindowActivity activity;
    public final String appointmentId;

    public ConfirmEndCallListener(VideoChatWindowActivity activity, String appointmentId) {
        this.activity = activity;
        this.appointmentId = appointmentId;
    }

    @Override
    public void negativeClicked() {}

    @Override
    public void positiveClicked() {
        // session may be null if the call never connected, so it is only disconnected when
        // present. endCall still runs either way, always tagged as ended by "patient".
        if (activity.session != null) {
            activity.session.disconnect();
        }
        activity.endCall(appointmentId, "patient");
    }
}
