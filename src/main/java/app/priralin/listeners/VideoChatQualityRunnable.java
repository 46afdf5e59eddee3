/*
 * Applies the measured video quality when a subscriber is present: it updates qualityMonitor, then
 * copies videoQuality to the controller and applies it unless it is Low.
 */
package app.priralin.listeners;

import app.obrilio.ui.VideoChatController;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

import java.util.Objects;

public class VideoChatQualityRunnable implements Runnable {
    public final VideoChatWindowActivity activity;

    public VideoChatQualityRunnable(VideoChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.subscriber != null) {
            // qualityMonitor must be non-null whenever a subscriber exists, or this throws
            // NullPointerException.
            Objects.requireNonNull(activity.qualityMonitor);
            activity.qualityMonitor.update();
            // A Low reading leaves the controller's current quality untouched.
            if (activity.videoQuality != VideoChatController.VideoQuality.Low) {
                activity.videoChatController.quality = activity.videoQuality;
                activity.videoChatController.applyQuality(true);
            }
        }
    }
}
