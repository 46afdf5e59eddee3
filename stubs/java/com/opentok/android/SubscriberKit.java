// Stand-in for the OpenTok Android SDK's SubscriberKit: a subscription to a remote stream. When the
// session subscribes it, it reports itself connected and, for a stream with video, that video data
// arrived. A plain view stands where the remote video would be drawn.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    private final Stream stream;
    private final PublisherKit.Renderer renderer;
    private SubscriberListener subscriberListener;
    private VideoListener videoListener;
    private boolean subscribeToVideo = true;

    SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.renderer = new PublisherKit.Renderer(context);
    }

    public Stream getStream() {
        return stream;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.subscriberListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public View getView() {
        return renderer.getView();
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public void setStyle(String key, String value) {
        renderer.setStyle(key, value);
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        if (this.subscribeToVideo == subscribeToVideo) {
            return;
        }
        this.subscribeToVideo = subscribeToVideo;
        if (videoListener != null) {
            if (subscribeToVideo) {
                videoListener.onVideoEnabled(this, "subscribeToVideo");
            } else {
                videoListener.onVideoDisabled(this, "subscribeToVideo");
            }
        }
    }

    void connected() {
        if (subscriberListener != null) {
            subscriberListener.onConnected(this);
        }
        // This is reported as soon as the subscription connects. OpenTok reports it only once the
        // first video frame arrives.
        if (videoListener != null && stream.hasVideo() && subscribeToVideo) {
            videoListener.onVideoDataReceived(this);
        }
    }

    void disconnected() {
        if (subscriberListener != null) {
            subscriberListener.onDisconnected(this);
        }
    }
}
