package app.obrilio.ui;

import android.view.View;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

/**
 * Follows the quality of the remote video in the video chat window: at Low quality the remote video
 * is switched off and the placeholder shown, at High it is switched back on. It also shows or hides
 * the placeholder while the call is paused.
 */
public class VideoChatController {

    public enum VideoQuality {
        High,
        Low
    }

    public final VideoChatWindowActivity activity;
    public VideoQuality quality = VideoQuality.High;
    public boolean active;

    public VideoChatController(VideoChatWindowActivity activity) {
        this.activity = activity;
    }

    /**
     * Applies the current quality to the subscriber; visible tells whether to show the result now.
     */
    public void applyQuality(boolean visible) {
        // With no subscriber yet, nothing changes; the stored quality is applied on a later call.
        if (activity.subscriber == null) {
            return;
        }
        // Any quality other than Low keeps the video on.
        boolean videoOn = quality != VideoQuality.Low;
        activity.subscriber.setSubscribeToVideo(videoOn);
        if (visible) {
            activity.setSubscriberVisible(videoOn);
        }
    }

    /**
     * Takes the quality the window last reported as the current one.
     */
    public void update() {
        // A missing report keeps the last quality instead of resetting it to High.
        if (activity.videoQuality != null) {
            quality = activity.videoQuality;
        }
        // Written even when nothing was reported, so lowQualityMode always matches quality.
        activity.lowQualityMode = quality == VideoQuality.Low;
    }

    /**
     * Shows the placeholder in place of the remote video while active.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (activity.subscriber != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            activity.subscriber.getView().setVisibility(active ? View.GONE : View.VISIBLE);
        }
    }
}
