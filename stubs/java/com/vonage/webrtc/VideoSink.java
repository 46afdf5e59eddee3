// Stand-in for the Vonage WebRTC VideoSink: whatever receives video frames.
package com.vonage.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
