/*
 * Counts consultation time on a background thread while the fragment's sessionStatus stays at zero
 * or above. onPreExecute stores the start value as the status and records the current second. Each
 * loop sleeps about one second and, while the status is exactly zero, adds the elapsed wall-clock
 * seconds to the consultation and publishes its remaining time. onProgressUpdate runs on the main
 * thread, refreshes the shown time and calls reportSessionEnd at each whole minute.
 */
package app.obrilio.ui;

import android.os.AsyncTask;

import com.privonex.health.hppatient.modules.obrilio.model.ObriLioFragmentDTO;

import java.util.Calendar;

public class SessionTimerTask
extends AsyncTask<Void, Integer, Void> {
    public final ObriLioFragment fragment;
    public final int startValue;
    public int lastTickSeconds = 0;

    public SessionTimerTask(ObriLioFragment obriLioFragment, int startValue) {
        this.fragment = obriLioFragment;
        this.startValue = startValue;
    }

    @Override
    public Void doInBackground(Void ... voids) {
        // Only a negative status or a detached fragment ends the loop; a positive status keeps it
        // alive but pauses counting.
        while (this.fragment.sessionStatus >= 0) {
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            try {
                // stop once the fragment is no longer attached
                if (this.fragment.getActivity() == null) break;
                int nowSeconds = (int)(Calendar.getInstance().getTimeInMillis() / 1000);
                ObriLioFragment obriLioFragment = this.fragment;
                if (obriLioFragment.sessionStatus == 0) {
                    // Elapsed time comes from the clock, not from the sleep. lastTickSeconds also
                    // advances while paused, so paused time is never added later: paused from 100
                    // to 160, the tick at 161 adds 1.
                    int elapsedSeconds = nowSeconds - this.lastTickSeconds;
                    ObriLioFragmentDTO consultation = obriLioFragment.consultation;
                    consultation.setSessionSeconds(consultation.getSessionSecondsAsInt() + elapsedSeconds);
                    this.publishProgress(this.fragment.consultation.getRemainingTime());
                }
                this.lastTickSeconds = nowSeconds;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        this.fragment.sessionStatus = this.startValue;
        this.lastTickSeconds = (int)(Calendar.getInstance().getTimeInMillis() / 1000);
    }

    @Override
    public void onProgressUpdate(Integer ... values) {
        int secondsOfMinute = values[0] % 60;
        // Remaining 120 gives 120 % 60 == 0 and triggers the report, 61 does not, and 0 is
        // excluded by the >= 1 test.
        if (values[0] >= 1 && secondsOfMinute == 0) {
            ObriLioFragment obriLioFragment = this.fragment;
            obriLioFragment.reportSessionEnd(obriLioFragment.consultation.getSessionId());
        }
        this.fragment.updateRemainingTime(values[0]);
    }
}
