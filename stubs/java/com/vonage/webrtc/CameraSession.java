// Stand-in for the Vonage WebRTC CameraSession: a running camera capture that reports captured frames
// to its events, and the helper that builds a frame buffer for a mirrored or rotated camera.
package com.vonage.webrtc;

public interface CameraSession {

    interface Events {
        void onFrameCaptured(CameraSession session, VideoFrame frame);
    }

    static TextureBufferImpl createTextureBufferWithModifiedTransformMatrix(TextureBufferImpl buffer, boolean mirror, int rotation) {
        boolean swap = rotation % 180 != 0;
        // Ignores mirror and swaps sides at 90 or 270; WebRTC keeps the size and applies a
        // transform matrix.
        return new TextureBufferImpl(swap ? buffer.getHeight() : buffer.getWidth(), swap ? buffer.getWidth() : buffer.getHeight(), null);
    }
}
