/*
 * Wraps a WebRtcAudioRecord as a Callable: call invokes the record's a method, then returns the
 * fixed string "Scheduled task is done".
 */
package app.webrtc.audio;

import com.vonage.webrtc.audio.WebRtcAudioRecord;

import java.util.concurrent.Callable;

public final class AudioRecordTask implements Callable {
    public final WebRtcAudioRecord audioRecord;

    public AudioRecordTask(WebRtcAudioRecord webRtcAudioRecord) {
        this.audioRecord = webRtcAudioRecord;
    }

    @Override
    public final Object call() {
        this.audioRecord.a();
        return "Scheduled task is done";
    }
}
