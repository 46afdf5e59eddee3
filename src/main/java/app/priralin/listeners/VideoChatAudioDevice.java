package app.priralin.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.opentok.android.BaseAudioDevice;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Audio device for video calls: records 16-bit mono microphone samples into the call's audio bus and
 * plays the samples read from it, one capture thread and one render thread, each waiting on its lock
 * until started. Output goes to the speakerphone unless a wired headset is plugged in.
 */
public class VideoChatAudioDevice extends BaseAudioDevice {
    public static final String TAG = "VideoChatAudioDevice";
    private static final int SAMPLE_RATE = 44100;
    private static final int RETRY_DELAY_MS = 1000;

    public enum OutputType {
        SPEAKER_PHONE,
        HEAD_PHONES
    }

    /**
     * Target of the runnable that starts rendering and capturing.
     */
    public static class VideoChatRenderTarget {
        public final VideoChatAudioDevice audioDevice;

        public VideoChatRenderTarget(VideoChatAudioDevice audioDevice) {
            this.audioDevice = audioDevice;
        }
    }

    /**
     * Target of the runnable that retries a failed start.
     */
    public static class VideoChatRetryTarget {
        public final VideoChatAudioDevice audioDevice;

        public VideoChatRetryTarget(VideoChatAudioDevice audioDevice) {
            this.audioDevice = audioDevice;
        }
    }

    public final Context context;
    public final AudioManager audioManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object stateLock = new Object();
    public BaseAudioDevice.BluetoothState bluetoothState = BaseAudioDevice.BluetoothState.Disconnected;
    public OutputType outputType = OutputType.SPEAKER_PHONE;

    public int sampleRate = SAMPLE_RATE;
    public AudioRecord audioRecord;
    public final ReentrantLock captureLock = new ReentrantLock(true);
    public final Condition captureCondition = captureLock.newCondition();
    public boolean capturerEnabled;
    public boolean captureRunning;
    public boolean captureStopped;
    public ByteBuffer captureBuffer;
    public byte[] captureBytes;
    public int captureDelayMs;

    public int renderSampleRate = SAMPLE_RATE;
    public AudioTrack audioTrack;
    public final ReentrantLock renderLock = new ReentrantLock(true);
    public final Condition renderCondition = renderLock.newCondition();
    public boolean rendererEnabled;
    public boolean renderRunning;
    public boolean renderStopped;
    public ByteBuffer renderBuffer;
    public byte[] renderBytes;
    public int renderBufferSize;
    public int renderSamplesWritten;
    public int lastPlaybackPosition;
    public int renderDelayMs;

    public boolean rendererStarted;
    public boolean headsetReceiverRegistered;
    public Thread captureThread;
    public Thread renderThread;

    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // A state of 1 means plugged in; any other value, or a missing extra (read as 0),
                // falls back to the speakerphone.
                outputType = intent.getIntExtra("state", 0) == 1 ? OutputType.HEAD_PHONES : OutputType.SPEAKER_PHONE;
                refresh();
            }
        }
    };

    public VideoChatAudioDevice(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 10 ms of 16-bit mono samples per read and write.
        int samplesPer10Ms = sampleRate / 100;
        // At 44100 Hz, 10 ms is 441 samples, or 882 bytes at 2 bytes per sample.
        captureBuffer = ByteBuffer.allocateDirect(samplesPer10Ms * 2);
        captureBytes = new byte[samplesPer10Ms * 2];
        // renderBufferSize counts samples, not bytes; the byte buffers are twice its size.
        renderBufferSize = renderSampleRate / 100;
        renderBuffer = ByteBuffer.allocateDirect(renderBufferSize * 2);
        renderBytes = new byte[renderBufferSize * 2];
    }

    /**
     * Turns the device on or off. On: builds the recorder and the player, starts their threads and
     * posts the start; off: stops both, keeping the threads waiting.
     */
    public void setActive(boolean active) {
        if (active) {
            rendererEnabled = true;
            capturerEnabled = true;
            try {
                // Built only once. Later activations reuse it, so a rate changed after the first
                // start has no effect.
                if (audioTrack == null) {
                    // getMinBufferSize returns a negative error code when the format is not
                    // supported. Math.max then falls back to one 10 ms chunk (882 bytes).
                    int minPlay = AudioTrack.getMinBufferSize(renderSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, renderSampleRate, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(minPlay, renderBufferSize * 2), AudioTrack.MODE_STREAM);
                }
                if (audioRecord == null) {
                    int minRecord = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    // The recorder holds at least two 10 ms chunks (1764 bytes) even if the
                    // reported minimum is smaller.
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, Math.max(minRecord, captureBytes.length * 2));
                }
            } catch (RuntimeException e) {
                // Both enabled flags stay true, so retry() goes ahead. An object already built is
                // kept, and only the missing one is built on the next attempt.
                Log.e(TAG, "Audio setup failed: " + e.getMessage());
                // Retries every second for as long as setup keeps failing; there is no retry
                // limit.
                handler.postDelayed(new VideoChatRetryRunnable(new VideoChatRetryTarget(this)), RETRY_DELAY_MS);
                return;
            }
            // The threads exist before the start runnable runs on the main looper.
            startThreads();
            handler.post(new AudioRendererStartRunnable(new VideoChatRenderTarget(this)));
        } else {
            rendererEnabled = false;
            capturerEnabled = false;
            stopAudio();
        }
    }

    /**
     * Starts again after a failed start, if the device is still meant to be on.
     */
    public void retry() {
        // setActive(false) clears both flags, so a retry still pending after the device is turned
        // off does nothing.
        if (rendererEnabled || capturerEnabled) {
            setActive(true);
        }
    }

    /**
     * Routes the output again: the speakerphone unless a wired headset or Bluetooth takes it.
     */
    public void refresh() {
        synchronized (stateLock) {
            // While Bluetooth is connected, routing is left to it and the speakerphone setting is
            // not touched.
            if (bluetoothState == BaseAudioDevice.BluetoothState.Connected) {
                return;
            }
            // Checks both the last plug broadcast and the AudioManager's own headset state.
            audioManager.setSpeakerphoneOn(outputType == OutputType.SPEAKER_PHONE && !audioManager.isWiredHeadsetOn());
        }
    }

    public void onRendererStarted() {
        rendererStarted = true;
    }

    public void registerHeadsetReceiver() {
        // The flag keeps this from registering twice. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        if (!headsetReceiverRegistered) {
            context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            headsetReceiverRegistered = true;
        }
    }

    public void unregisterHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiverRegistered = false;
        }
    }

    public final void startThreads() {
        // Each thread is created once per device. stopAudio does not clear the fields, so the same
        // threads stay alive and wait to be started again.
        if (captureThread == null) {
            captureStopped = false;
            captureThread = new Thread(new AudioCaptureRunnable(this), "VideoChatAudioCapture");
            // Daemon threads do not keep the process alive on their own.
            captureThread.setDaemon(true);
            captureThread.start();
        }
        if (renderThread == null) {
            renderStopped = false;
            renderThread = new Thread(new AudioRenderRunnable(this), "VideoChatAudioRender");
            renderThread.setDaemon(true);
            renderThread.start();
        }
    }

    public final void stopAudio() {
        // Render is stopped first, then capture. Each lock is held only for its own side, never
        // both at once.
        renderLock.lock();
        try {
            renderRunning = false;
            if (audioTrack != null) {
                // Flushing after the stop drops queued samples, so a restart does not play stale
                // audio. An IllegalStateException from an uninitialised track is swallowed so the
                // capture side still stops.
                audioTrack.stop();
                audioTrack.flush();
            }
        } catch (IllegalStateException ignored) {
        } finally {
            renderLock.unlock();
        }
        captureLock.lock();
        try {
            captureRunning = false;
            if (audioRecord != null) {
                audioRecord.stop();
            }
        } catch (IllegalStateException ignored) {
        } finally {
            captureLock.unlock();
        }
        // Turning off also drops the headset receiver; it comes back only through
        // registerHeadsetReceiver.
        unregisterHeadsetReceiver();
        rendererStarted = false;
    }
}
