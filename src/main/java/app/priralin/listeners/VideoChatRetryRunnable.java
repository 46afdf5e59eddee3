/*
 * Forwards to retry() on the audio device held by the given VideoChatRetryTarget, so that call can
 * be run as a Runnable.
 */
package app.priralin.listeners;

public final class VideoChatRetryRunnable implements Runnable {
    public final VideoChatAudioDevice.VideoChatRetryTarget runnable;

    public VideoChatRetryRunnable(VideoChatAudioDevice.VideoChatRetryTarget videoChatRetryTarget) {
        this.runnable = videoChatRetryTarget;
    }

    @Override
    public final void run() {
        VideoChatAudioDevice videoChatAudioDevice = this.runnable.audioDevice;
        videoChatAudioDevice.retry();
    }
}
