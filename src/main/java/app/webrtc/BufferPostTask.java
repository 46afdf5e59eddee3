/*
 * Holds one camera preview buffer and, when run, posts a BufferReturnTask for it to the owning
 * Camera1Session's camera thread handler, so the buffer is handed back on that thread.
 */
package app.webrtc;

import com.vonage.webrtc.Camera1Session$2;

public final class BufferPostTask
implements Runnable {
    public final Camera1Session$2 previewCallback;
    public final byte[] frameData;

    public BufferPostTask(Camera1Session$2 callback, byte[] data) {
        this.previewCallback = callback;
        this.frameData = data;
    }

    @Override
    public final void run() {
        Camera1Session$2 callback = this.previewCallback;
        byte[] data = this.frameData;
        callback.this$0.cameraThreadHandler.post(new BufferReturnTask(callback, data));
    }
}
