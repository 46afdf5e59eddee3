// Stand-in for the Vonage WebRTC VideoDecoder: the callback a decoder reports decoded frames to.
package com.vonage.webrtc;

public interface VideoDecoder {

    interface Callback {
        void onDecodedFrame(VideoFrame frame, Integer decodeTimeMs, Integer qp);
    }
}
