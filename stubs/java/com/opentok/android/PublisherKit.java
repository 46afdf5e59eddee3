// Stand-in for the OpenTok Android SDK's PublisherKit: the local participant's stream. It keeps the
// audio/video switches and a plain view in place of the camera preview, and tells its listener when
// the session has published its stream. No camera or microphone is opened.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    final String name;
    private final Renderer renderer;
    private PublisherListener publisherListener;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    Stream stream;

    PublisherKit(Context context, String name) {
        this.name = name;
        this.renderer = new Renderer(context);
    }

    public void setPublisherListener(PublisherListener listener) {
        this.publisherListener = listener;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        if (stream != null) {
            stream.hasVideo = publishVideo;
        }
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

    void streamCreated(Stream stream) {
        this.stream = stream;
        stream.hasVideo = publishVideo;
        if (publisherListener != null) {
            publisherListener.onStreamCreated(this, stream);
        }
    }

    void streamDestroyed() {
        Stream old = stream;
        stream = null;
        if (old != null && publisherListener != null) {
            publisherListener.onStreamDestroyed(this, old);
        }
    }

    static class Renderer extends BaseVideoRenderer {
        private final View view;
        String scale = STYLE_VIDEO_FILL;

        Renderer(Context context) {
            this.view = new View(context);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setStyle(String key, String value) {
            if (STYLE_VIDEO_SCALE.equals(key)) {
                scale = value;
            }
        }
    }
}
