/*
 * Pairs a texture buffer with its RefCountMonitor. Running it calls onDestroy on that monitor with
 * the buffer, so the notification happens on whatever thread or executor runs this task.
 */
package app.webrtc;

import com.vonage.webrtc.TextureBufferImpl;

public final class TextureReleaseTask implements Runnable {
    public final TextureBufferImpl buffer;
    public final TextureBufferImpl.RefCountMonitor refMonitor;

    public TextureReleaseTask(TextureBufferImpl textureBufferImpl, TextureBufferImpl.RefCountMonitor refCountMonitor) {
        this.buffer = textureBufferImpl;
        this.refMonitor = refCountMonitor;
    }

    @Override
    public final void run() {
        TextureBufferImpl textureBuffer = this.buffer;
        TextureBufferImpl.RefCountMonitor monitor = this.refMonitor;
        monitor.onDestroy(textureBuffer);
    }
}
