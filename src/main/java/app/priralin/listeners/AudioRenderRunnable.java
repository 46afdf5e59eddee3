/*
 * Runs the playback loop for VideoChatAudioDevice: while rendering is on, it pulls PCM from the
 * audio bus into renderBuffer, copies it to renderBytes and writes it to the AudioTrack. It waits
 * on renderCondition while renderRunning is false and exits when renderStopped is set. After each
 * write it updates renderSamplesWritten, a count of samples queued but not yet played, and turns
 * it into renderDelayMs.
 */
package app.priralin.listeners;

import android.media.AudioTrack;
import android.util.Log;

import app.util.StringUtils;

import java.nio.Buffer;

public final class AudioRenderRunnable implements Runnable {
    public final VideoChatAudioDevice target;

    public AudioRenderRunnable(VideoChatAudioDevice videoChatAudioDevice) {
        this.target = videoChatAudioDevice;
    }

    @Override
    public final void run() {
        VideoChatAudioDevice videoChatAudioDevice = this.target;
        int bufferSize = videoChatAudioDevice.renderBufferSize;
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e) {
            Log.e(VideoChatAudioDevice.TAG, StringUtils.createBuilder("android.os.Process.setThreadPriority(): ").append(e.getMessage()).toString());
        }
        while (!videoChatAudioDevice.renderStopped) {
            videoChatAudioDevice.renderLock.lock();
            try {
                if (!videoChatAudioDevice.renderRunning) {
                    // await releases renderLock while waiting; AudioRendererStartRunnable sets
                    // renderRunning and signals this condition to wake the loop.
                    videoChatAudioDevice.renderCondition.await();
                } else {
                    // renderLock is released during the bus read so other threads can change
                    // renderRunning or audioTrack meanwhile, which is why both are checked again
                    // after relocking.
                    videoChatAudioDevice.renderLock.unlock();
                    ((Buffer) videoChatAudioDevice.renderBuffer).clear();
                    int samplesRead = videoChatAudioDevice.getAudioBus().readRenderData(videoChatAudioDevice.renderBuffer, bufferSize);
                    videoChatAudioDevice.renderLock.lock();
                    int bytesWritten = 0;
                    if (videoChatAudioDevice.audioTrack != null && videoChatAudioDevice.renderRunning) {
                        // Each sample is two bytes, so 480 samples copy and write 960 bytes.
                        int byteCount = (samplesRead << 1) * 1;
                        videoChatAudioDevice.renderBuffer.get(videoChatAudioDevice.renderBytes, 0, byteCount);
                        bytesWritten = videoChatAudioDevice.audioTrack.write(videoChatAudioDevice.renderBytes, 0, byteCount);
                        if (bytesWritten <= 0) {
                            if (bytesWritten == AudioTrack.ERROR_INVALID_OPERATION) {
                                throw new RuntimeException("renderThread(): " + "AudioTrack.ERROR_INVALID_OPERATION");
                            } else if (bytesWritten == AudioTrack.ERROR_BAD_VALUE) {
                                throw new RuntimeException("renderThread(): AudioTrack.ERROR_BAD_VALUE");
                            } else {
                                throw new RuntimeException("renderThread(): AudioTrack.ERROR or default");
                            }
                        } else {
                            videoChatAudioDevice.renderSamplesWritten += (bytesWritten >> 1) / 1;
                            int playbackHeadPosition = videoChatAudioDevice.audioTrack.getPlaybackHeadPosition();
                            // If the head position has gone backwards, the baseline restarts at
                            // zero so the played amount is measured from zero instead of as a
                            // negative step.
                            if (playbackHeadPosition < videoChatAudioDevice.lastPlaybackPosition) {
                                videoChatAudioDevice.lastPlaybackPosition = 0;
                            }
                            // Example: 960 samples written with none queued before, head moves
                            // from 1000 to 1480, so 480 were played and 480 stay queued.
                            videoChatAudioDevice.renderSamplesWritten -= playbackHeadPosition - videoChatAudioDevice.lastPlaybackPosition;
                            videoChatAudioDevice.lastPlaybackPosition = playbackHeadPosition;
                            // Example: 480 queued samples at a renderSampleRate of 48000 give a
                            // renderDelayMs of 10.
                            videoChatAudioDevice.renderDelayMs = (videoChatAudioDevice.renderSamplesWritten * 1000) / videoChatAudioDevice.renderSampleRate;
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            } finally {
                videoChatAudioDevice.renderLock.unlock();
            }
        }
    }
}
