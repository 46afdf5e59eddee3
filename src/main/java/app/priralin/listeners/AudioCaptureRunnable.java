/*
 * Runs the microphone capture loop for VideoChatAudioDevice on its own thread, reading PCM from
 * the device's AudioRecord in chunks of one hundredth of the sample rate and handing each chunk to
 * the audio bus. The loop shares captureRunning, captureStopped and the capture buffers with the
 * device under captureLock, and sleeps on captureCondition until a start signals it. It exits once
 * captureStopped becomes true; any read error ends the thread with a RuntimeException.
 */
package app.priralin.listeners;

import android.media.AudioRecord;
import android.util.Log;

import app.util.StringUtils;

import java.nio.Buffer;

public final class AudioCaptureRunnable implements Runnable {
    public final VideoChatAudioDevice target;

    public AudioCaptureRunnable(VideoChatAudioDevice videoChatAudioDevice) {
        this.target = videoChatAudioDevice;
    }

    @Override
    public final void run() {
        VideoChatAudioDevice videoChatAudioDevice = this.target;
        // Example: sampleRate 48000 gives 480 samples per read, so each read asks for 960 bytes.
        int samplesPerRead = videoChatAudioDevice.sampleRate / 100;
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e) {
            Log.e(VideoChatAudioDevice.TAG, StringUtils.createBuilder("android.os.Process.setThreadPriority(): ").append(e.getMessage()).toString());
        }
        while (!videoChatAudioDevice.captureStopped) {
            videoChatAudioDevice.captureLock.lock();
            int samplesRead;
            try {
                if (!videoChatAudioDevice.captureRunning) {
                    // await releases captureLock while waiting; continue then rechecks
                    // captureStopped, and the finally block unlocks on that path too.
                    videoChatAudioDevice.captureCondition.await();
                    continue;
                }
                AudioRecord audioRecord = videoChatAudioDevice.audioRecord;
                if (audioRecord == null) {
                    continue;
                }
                int read = audioRecord.read(videoChatAudioDevice.captureBytes, 0, (samplesPerRead << 1) * 1);
                if (read >= 0) {
                    ((Buffer) videoChatAudioDevice.captureBuffer).rewind();
                    videoChatAudioDevice.captureBuffer.put(videoChatAudioDevice.captureBytes);
                    // Bytes returned are halved to get samples, so 960 bytes read gives 480
                    // samples.
                    samplesRead = (read >> 1) / 1;
                } else if (read == AudioRecord.ERROR_INVALID_OPERATION) {
                    throw new RuntimeException("captureThread(): AudioRecord.ERROR_INVALID_OPERATION");
                } else if (read == AudioRecord.ERROR_BAD_VALUE) {
                    throw new RuntimeException("captureThread(): AudioRecord.ERROR_BAD_VALUE");
                } else {
                    throw new RuntimeException("captureThread(): AudioRecord.ERROR or default");
                }
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            } finally {
                videoChatAudioDevice.captureLock.unlock();
            }
            // The bus write runs after captureLock is released, so delivering the chunk does not
            // block threads that change the capture flags.
            videoChatAudioDevice.getAudioBus().writeCaptureData(videoChatAudioDevice.captureBuffer, samplesRead);

            // Example: 480 samples at 48000 Hz gives a captureDelayMs of 10.
            videoChatAudioDevice.captureDelayMs = (samplesRead * 1000) / videoChatAudioDevice.sampleRate;
        }
    }
}
