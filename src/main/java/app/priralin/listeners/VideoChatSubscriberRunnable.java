/*
 * Attaches the current subscriber to VideoChatWindowActivity if one exists and, in low-quality
 * mode, hides the subscriber's own view, marks the subscriber visible and sets videoQuality to
 * High.
 */
package app.priralin.listeners;

import android.view.View;

import app.obrilio.ui.VideoChatController;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;
import com.opentok.android.Subscriber;

public class VideoChatSubscriberRunnable implements Runnable {
    public final VideoChatWindowActivity activity;

    public VideoChatSubscriberRunnable(VideoChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The subscriber is read once into a local so the null check and the attach use the same
        // object.
        Subscriber subscriber = activity.subscriber;
        if (subscriber != null) {
            activity.attachSubscriber(subscriber);
            if (activity.lowQualityMode) {
                activity.subscriber.getView().setVisibility(View.GONE);
                activity.setSubscriberVisible(true);
                activity.videoQuality = VideoChatController.VideoQuality.High;
            }
        }
    }
}
