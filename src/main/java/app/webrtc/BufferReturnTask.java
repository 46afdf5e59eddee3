package app.webrtc;

import com.vonage.webrtc.Camera1Session;
import com.vonage.webrtc.Camera1Session$2;

/**
 * Runnable run on the camera thread that returns one preview byte buffer to the camera so it can
 * be reused for a later frame.
 */
public final class BufferReturnTask implements Runnable {
    public final Camera1Session$2 previewCallback;
    public final byte[] frameData;

    public BufferReturnTask(Camera1Session$2 callback, byte[] data) {
        this.previewCallback = callback;
        this.frameData = data;
    }

    @Override
    public final void run() {
        Camera1Session$2 callback = this.previewCallback;
        byte[] data = this.frameData;
        // Hand the preview buffer back to the camera only while the session is still running
        if (callback.this$0.state == Camera1Session.SessionState.RUNNING) {
            // A buffer handed back after the session leaves RUNNING is dropped, since the camera
            // may already be stopped or released.
            callback.this$0.camera.addCallbackBuffer(data);
        }
    }
}
