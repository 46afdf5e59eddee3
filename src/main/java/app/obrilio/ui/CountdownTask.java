/*
 * Runs the session countdown. On a background thread, once a second while ticking is set and the
 * call is connected as audio or video, it decrements the fragment's remainingSeconds and publishes
 * it. On the UI thread each update redraws the progress bar and the "m:ss min" title. Below one
 * second it clears ticking and reports time up.
 */
package app.obrilio.ui;

import android.os.AsyncTask;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

public class CountdownTask extends AsyncTask<Void, Integer, Void> {
    public final VideoControlFragment fragment;

    public CountdownTask(VideoControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        // Clearing ticking, as onDetach and onProgressUpdate do, ends the loop at its next check,
        // up to a second later.
        while (this.fragment.ticking) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                // A detached fragment has no activity, so the task ends here.
                if (this.fragment.getActivity() == null) {
                    return null;
                }
                // the countdown only runs while the call is connected
                if (((VideoChatWindowActivity) this.fragment.getActivity()).isConnected && (((VideoChatWindowActivity) this.fragment.getActivity()).isAudioCall || ((VideoChatWindowActivity) this.fragment.getActivity()).isVideoCall)) {
                    if (!((VideoChatWindowActivity) this.fragment.getActivity()).isVideoCall) {
                    }
                    this.fragment.remainingSeconds--;
                    publishProgress(this.fragment.remainingSeconds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        this.fragment.ticking = true;
    }

    @Override
    public void onProgressUpdate(Integer... numArr) {
        // Percentage elapsed. For example, totalSeconds 1800 with 1350 left gives 100 −
        // 135000/1800 = 100 − 75 = 25. A totalSeconds of 0 throws ArithmeticException.
        int playPercent = 100 - ((numArr[0].intValue() * 100) / this.fragment.totalSeconds);
        if (this.fragment.remainingSeconds < 1) {
            try {
                this.fragment.ticking = false;
                this.fragment.listener.onTimeUp();
            } catch (Exception ignored) {
            }
        }
        // For example, 125 seconds gives 2 and 5, which is shown as "2:05 min" after zero-padding
        // the seconds.
        int remainingMin = numArr[0].intValue() / 60;
        int remainingSecs = numArr[0].intValue() % 60;
        this.fragment.progressBar.setProgress(playPercent);
        StringBuilder secsBuilder = new StringBuilder();
        secsBuilder.append(remainingSecs);
        String secs = secsBuilder.toString();
        if (secs.length() < 2) {
            StringBuilder paddedBuilder = new StringBuilder();
            paddedBuilder.append("0");
            paddedBuilder.append(secs);
            secs = paddedBuilder.toString();
        }
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(remainingMin);
        timeBuilder.append(":");
        timeBuilder.append(secs);
        timeBuilder.append(" min");
        this.fragment.titleView.setText(timeBuilder.toString());
    }
}
