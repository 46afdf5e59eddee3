/*
 * Reactivates audio for VideoChatWindowActivity once a publisher exists, refreshing the audio
 * device, and, if video was paused, sets the placeholder active and resumes video.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

public class VideoChatPublisherRunnable implements Runnable {
    public final VideoChatWindowActivity activity;

    public VideoChatPublisherRunnable(VideoChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no publisher yet, the task returns without touching audio or video.
        if (activity.publisher != null) {
            activity.audioDevice.setActive(true);
            activity.audioDevice.refresh();
            if (activity.videoPaused) {
                activity.placeholder.setActive(true);
                activity.resumeVideo();
            }
        }
    }
}
