/*
 * Puts a running video consultation on hold when the hold dialog's positive button is pressed: it
 * logs the analytics event with the appointment id, tells the session and peers if a subscriber is
 * active, stops the extended timer and closes ObriLioActivity with RESULT_OK. The negative button
 * does nothing.
 */
package app.priralin.listeners;

import android.app.Activity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.consultation.dialog.FourViewDialog;
import app.socket.SocketSignal;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioActivity;

public class ObriLioHoldDialogListener implements FourViewDialog.ActionListener {
    public final ObriLioActivity activity;

    public ObriLioHoldDialogListener(ObriLioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positiveClicked() {

        activity.trackWithProperties(AnalyticsEvent.EVENT_VIDEO_CONSULTATION_ON_HOLD).properties.put("appointment_Id", activity.consultationDto.getSessionId());

        int duration = AnalyticsHelper.defaultValue;
        // Session end and the "sessionOnHold" signal are sent only while a subscriber is active;
        // the timer and finish steps run either way.
        if (activity.obriLioFragment.subscriberActive) {
            activity.obriLioFragment.reportSessionEnd(activity.obriLioFragment.consultation.getSessionId());
            SocketSignal signal = new SocketSignal();
            signal.type = "sessionOnHold";
            signal.data = activity.obriLioFragment.toSignalJson(activity.obriLioFragment.participants, activity.obriLioFragment.localParticipant);
            activity.obriLioFragment.eventBus.client.sendSignal(signal);

        }
        // Removing the runnable stops a pending extended-timer tick from firing after the activity
        // finishes.
        activity.obriLioFragment.timerHandler.removeCallbacks(activity.obriLioFragment.extendedTimerRunnable);

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void negativeClicked() {

    }
}
