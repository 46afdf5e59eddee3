// Stand-in for the Vonage WebRTC VideoFrame: a frame buffer with its rotation and timestamp, released
// when its holders are done with it. It carries no pixels.
package com.vonage.webrtc;

public class VideoFrame {

    public interface Buffer {
        int getWidth();

        int getHeight();

        void retain();

        void release();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        // Accepts a null buffer or any rotation; WebRTC's VideoFrame throws
        // IllegalArgumentException.
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }
}
