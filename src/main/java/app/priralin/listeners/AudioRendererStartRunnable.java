/*
 * Starts playback and then recording for VideoChatAudioDevice, each only if its enabled flag is
 * set. For playback it first picks the output route under stateLock, then plays the AudioTrack and
 * wakes the render loop by setting renderRunning and signalling renderCondition under renderLock;
 * capture is woken the same way through captureRunning and captureCondition. A missing AudioTrack
 * or AudioRecord throws IllegalStateException, and a failed play or startRecording is rethrown as
 * RuntimeException.
 */
package app.priralin.listeners;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import com.opentok.android.BaseAudioDevice;

public final class AudioRendererStartRunnable implements Runnable {
    public final VideoChatAudioDevice.VideoChatRenderTarget target;

    public AudioRendererStartRunnable(VideoChatAudioDevice.VideoChatRenderTarget videoChatRenderTarget) {
        this.target = videoChatRenderTarget;
    }

    @Override
    public final void run() {
        VideoChatAudioDevice videoChatAudioDevice = this.target.audioDevice;
        if (videoChatAudioDevice.rendererEnabled) {
            Log.d("AUDIO_FOCUS", "Start Renderer");
            synchronized (videoChatAudioDevice.stateLock) {
                // Routing is left alone while Bluetooth is connected; otherwise a wired headset
                // turns the speakerphone off, and with no headset it is turned on only when
                // outputType is SPEAKER_PHONE.
                if (BaseAudioDevice.BluetoothState.Connected != videoChatAudioDevice.bluetoothState) {
                    if (videoChatAudioDevice.audioManager.isWiredHeadsetOn()) {
                        Log.d(VideoChatAudioDevice.TAG, "Turn off Speaker phone");
                        videoChatAudioDevice.audioManager.setSpeakerphoneOn(false);
                    } else {
                        Log.d(VideoChatAudioDevice.TAG, "Turn on Speaker phone");
                        if (videoChatAudioDevice.outputType == VideoChatAudioDevice.OutputType.SPEAKER_PHONE) {
                            videoChatAudioDevice.audioManager.setSpeakerphoneOn(true);
                        }
                    }
                }
            }
            AudioTrack audioTrack = videoChatAudioDevice.audioTrack;
            if (audioTrack != null) {
                try {
                    audioTrack.play();
                } catch (IllegalStateException e) {
                    throw new RuntimeException(e.getMessage());
                }
                // The flag is set and signalled under renderLock so the render thread waiting on
                // renderCondition sees the change when it wakes.
                videoChatAudioDevice.renderLock.lock();
                videoChatAudioDevice.renderRunning = true;
                videoChatAudioDevice.renderCondition.signal();
                videoChatAudioDevice.renderLock.unlock();
                // These run only after play() succeeded, so a failed start neither reports the
                // renderer started nor registers the headset receiver.
                videoChatAudioDevice.onRendererStarted();
                videoChatAudioDevice.registerHeadsetReceiver();
            } else {
                throw new IllegalStateException("startRenderer(): play() called on uninitialized AudioTrack");
            }
        }

        // This block runs whether or not the renderer was enabled.
        if (videoChatAudioDevice.capturerEnabled) {
            AudioRecord audioRecord = videoChatAudioDevice.audioRecord;
            if (audioRecord != null) {
                try {
                    audioRecord.startRecording();
                } catch (IllegalStateException e) {
                    throw new RuntimeException(e.getMessage());
                }
                videoChatAudioDevice.captureLock.lock();
                videoChatAudioDevice.captureRunning = true;
                videoChatAudioDevice.captureCondition.signal();
                videoChatAudioDevice.captureLock.unlock();
                return;
            }
            throw new IllegalStateException("startCapturer(): startRecording() called on an uninitialized " + "AudioRecord");
        }
    }
}
