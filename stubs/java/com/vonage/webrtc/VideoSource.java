// Stand-in for the Vonage WebRTC VideoSource: passes captured frames on to its sink while the source
// is alive.
package com.vonage.webrtc;

public class VideoSource {
    private VideoSink sink;
    private boolean disposed;

    public void setSink(VideoSink sink) {
        this.sink = sink;
    }

    public synchronized void runWithReference(Runnable runnable) {
        if (!disposed) {
            runnable.run();
        }
    }

    public void a(VideoFrame frame) {
        if (sink != null) {
            sink.onFrame(frame);
        }
    }

    public synchronized void dispose() {
        disposed = true;
    }
}
