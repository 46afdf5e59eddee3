/*
 * A background thread that animates a percentage in the sync progress dialog toward the target
 * held in `iHealthSync.progress`. About every 100 ms it adds a random amount to its own counter. A
 * runnable on the UI thread then sets the next step size from how close the counter is to the
 * target and shows the counter, capped at 100. Once the target is 100 and the counter has reached
 * it, the thread clears `syncing`, waits one second, dismisses the dialog and reports
 * `progressMessage` to the listener as a success or failure according to `failed`. The loop ends
 * when `syncing` is false.
 */
package app.ihealth.sync;

import java.security.SecureRandom;

import app.ihealth.dialog.SyncProgressDialog;

public class ProgressTickerThread extends Thread {
    public final IHealthSync iHealthSync;
    public final SecureRandom random;
    /**
     * The upper bound of each increment: `nextInt(step) + 1` yields a value from 1 to `step`.
     */
    public int step = 5;
    public int progress = 1;

    public ProgressTickerThread(IHealthSync iHealthSync, SecureRandom random) {
        this.iHealthSync = iHealthSync;
        this.random = random;
    }

    @Override
    public void run() {
        while (this.iHealthSync.syncing) {
            this.progress += this.random.nextInt(this.step) + 1;
            this.iHealthSync.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ProgressTickerThread.this.iHealthSync.progress == 100) {
                        ProgressTickerThread.this.step = 10;
                    } else if (ProgressTickerThread.this.progress >= (ProgressTickerThread.this.iHealthSync.progress * 7) / 10 && ProgressTickerThread.this.progress < (ProgressTickerThread.this.iHealthSync.progress * 19) / 20) {
                        ProgressTickerThread.this.step = 2;
                    } else if (ProgressTickerThread.this.progress < (ProgressTickerThread.this.iHealthSync.progress * 7) / 10) {
                        ProgressTickerThread.this.step = 5;
                    }
                    // A counter that has passed the target but not 100 is not shown. For example,
                    // with a target of 60 and a counter of 63, the text keeps its last value.
                    if (ProgressTickerThread.this.progress > ProgressTickerThread.this.iHealthSync.progress && ProgressTickerThread.this.progress <= 100) {
                        return;
                    }
                    SyncProgressDialog dialog = ProgressTickerThread.this.iHealthSync.progressDialog;
                    StringBuilder sb = new StringBuilder();
                    sb.append(ProgressTickerThread.this.progress < 100 ? ProgressTickerThread.this.progress : 100);
                    sb.append(" %");
                    dialog.progressText.setText(sb.toString());
                }
            });
            try {
                // A negative counter, which would mean the int has wrapped around, also ends the
                // sync.
                if (this.iHealthSync.progress == 100 && (this.progress >= 100 || this.progress < 0)) {
                    // Clearing `syncing` stops the loop once this pass ends.
                    this.iHealthSync.syncing = false;
                    Thread.sleep(1000);
                    this.iHealthSync.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressTickerThread.this.iHealthSync.progressDialog.dismiss();
                            ProgressTickerThread.this.iHealthSync.progressDialog = null;
                            if (ProgressTickerThread.this.iHealthSync.listener != null) {
                                if (ProgressTickerThread.this.iHealthSync.failed) {
                                    ProgressTickerThread.this.iHealthSync.listener.onFailure(ProgressTickerThread.this.iHealthSync.progressMessage);
                                } else {
                                    ProgressTickerThread.this.iHealthSync.listener.onSuccess(ProgressTickerThread.this.iHealthSync.progressMessage);
                                }
                            }
                        }
                    });
                }
                // An interruption is only printed, and the loop continues while `syncing` stays
                // true.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
