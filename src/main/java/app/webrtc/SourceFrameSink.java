/*
 * Binds a VideoSink to one VideoSource: onFrame passes each frame to the source's a method, with
 * the call run through the source's runWithReference.
 */
package app.webrtc;

import com.vonage.webrtc.VideoFrame;
import com.vonage.webrtc.VideoSink;
import com.vonage.webrtc.VideoSource;

public final class SourceFrameSink
implements VideoSink {
    public final VideoSource source;

    public SourceFrameSink(VideoSource videoSource) {
        this.source = videoSource;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        VideoSource videoSource = this.source;
        videoSource.runWithReference(() -> videoSource.a(videoFrame));
    }
}
