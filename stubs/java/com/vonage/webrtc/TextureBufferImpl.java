// Stand-in for the Vonage WebRTC TextureBufferImpl: a reference-counted texture frame buffer that
// tells its monitor when the last reference is released. No texture is held.
package com.vonage.webrtc;

public class TextureBufferImpl implements VideoFrame.Buffer {

    public interface RefCountMonitor {
        void onDestroy(TextureBufferImpl buffer);
    }

    private final int width;
    private final int height;
    private final RefCountMonitor monitor;
    private int refCount = 1;

    public TextureBufferImpl(int width, int height, RefCountMonitor monitor) {
        this.width = width;
        this.height = height;
        this.monitor = monitor;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public synchronized void retain() {
        refCount++;
    }

    @Override
    public synchronized void release() {
        // Releasing past zero just goes negative here; WebRTC's reference count throws
        // IllegalStateException.
        refCount--;
        if (monitor != null && refCount == 0) {
            monitor.onDestroy(this);
        }
    }
}
