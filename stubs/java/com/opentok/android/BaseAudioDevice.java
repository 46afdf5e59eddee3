// Stand-in for the OpenTok Android SDK's BaseAudioDevice: the base of a custom audio device, with the
// audio bus it writes captured samples to and reads samples to play from. The bus here keeps the last
// captured samples and plays silence.
package com.opentok.android;

import java.nio.ByteBuffer;

public abstract class BaseAudioDevice {

    public enum BluetoothState {
        Connected,
        Disconnected
    }

    public static class AudioBus {
        private int capturedSamples;

        public void writeCaptureData(ByteBuffer data, int numberOfSamples) {
            // The samples are only counted and then dropped. OpenTok would send them out.
            capturedSamples += numberOfSamples;
        }

        public int readRenderData(ByteBuffer data, int numberOfSamples) {
            int count = Math.min(numberOfSamples, data.remaining() / 2);
            for (int i = 0; i < count * 2; i++) {
                data.put((byte) 0);
            }
            return count;
        }
    }

    private final AudioBus audioBus = new AudioBus();

    public AudioBus getAudioBus() {
        return audioBus;
    }
}
