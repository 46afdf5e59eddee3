// Stand-in for the Vonage WebRTC VideoDecoderWrapper: hands a decoded frame to the native decoder
// (here: holds it until the next frame, then releases the previous one).
package com.vonage.webrtc;

import java.util.HashMap;
import java.util.Map;

public class VideoDecoderWrapper {
    private static final Map<Long, VideoFrame> lastFrames = new HashMap<>();

    public static synchronized void a(long decoderHandle, VideoFrame frame, Integer decodeTimeMs, Integer qp) {
        frame.retain();
        VideoFrame previous = lastFrames.put(decoderHandle, frame);
        if (previous != null) {
            previous.release();
        }
    }
}
