// Stand-in for the Vonage WebRTC audio.WebRtcAudioRecord: a() is the scheduled check that the
// recording has started; here it only counts the checks.
package com.vonage.webrtc.audio;

public class WebRtcAudioRecord {
    private int checks;

    public void a() {
        checks++;
    }
}
