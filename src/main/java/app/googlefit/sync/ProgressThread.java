/*
 * Animates the percentage in the sync dialog toward FitSyncManager.progress, stepping a random
 * amount about every 100 ms. Once the target and the shown value both reach 100, it closes the
 * dialog and reports the result.
 */
package app.googlefit.sync;

import java.security.SecureRandom;

public class ProgressThread extends Thread {
    public final SecureRandom random;
    public final FitSyncManager manager;
    public int maxStep = 5;
    public int progressValue = 1;

    public ProgressThread(FitSyncManager manager, SecureRandom secureRandom) {
        super();
        this.manager = manager;
        this.random = secureRandom;
    }

    @Override
    public void run() {
        while (manager.syncing) {
            // Adds between 1 and maxStep; maxStep itself is retuned on the UI thread.
            progressValue += random.nextInt(maxStep) + 1;
            manager.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int progress = manager.progress;
                    if (progress == 100) {
                        maxStep = 10;
                    } else if (progressValue < ((progress * 7) / 10)) {
                        maxStep = 5;
                    } else if (progressValue < ((progress * 19) / 20)) {
                        maxStep = 2;
                    }

                    // A value past the target is not shown, so the text never runs ahead of the
                    // real progress; values past 100 are shown as 100.
                    if (progressValue > progress && progressValue <= 100) {
                        return;
                    }

                    manager.progressDialog.progressText.setText((progressValue < 100 ? progressValue : 100) + " %");
                }
            });
            try {
                // syncing is cleared only here, which ends the loop after this pass; the
                // one-second pause leaves 100 % visible before the dialog is dismissed.
                if (manager.progress == 100 && (progressValue >= 100 || progressValue < 0)) {
                    manager.syncing = false;
                    Thread.sleep(1000);
                    manager.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            manager.progressDialog.dismiss();
                            manager.progressDialog = null;
                            if (manager.hasSynced) {
                                int count = manager.successCount;
                                manager.resultListener.onSuccess(count == 0 ? "EMPTY" : "RECEIVED");
                            }
                        }
                    });
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
