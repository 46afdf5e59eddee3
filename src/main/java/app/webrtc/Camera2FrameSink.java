/*
 * Receives texture frames for a Camera2Session capture callback and forwards them to the session's
 * events. Each frame is checked on the camera thread and dropped with a log line unless the
 * session is RUNNING. The first accepted frame records the start latency in a histogram. Every
 * frame is then rewrapped with a transform adjusted for the facing direction and the negated
 * camera orientation, stamped with the session's frame orientation, and passed on.
 */
package app.webrtc;

import com.vonage.webrtc.Camera2Session;
import com.vonage.webrtc.CameraSession;
import com.vonage.webrtc.Logging;
import com.vonage.webrtc.TextureBufferImpl;
import com.vonage.webrtc.VideoFrame;
import com.vonage.webrtc.VideoSink;

import java.util.concurrent.TimeUnit;

public final class Camera2FrameSink
implements VideoSink {
    public final Camera2Session.CaptureSessionCallback captureCallback;

    public Camera2FrameSink(Camera2Session.CaptureSessionCallback captureSessionCallback) {
        this.captureCallback = captureSessionCallback;
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        Camera2Session.CaptureSessionCallback captureSessionCallback = this.captureCallback;
        captureSessionCallback.this$0.checkIsOnCameraThread();
        if (captureSessionCallback.this$0.state != Camera2Session.SessionState.RUNNING) {
            Logging.d("Camera2Session", "Texture frame captured but camera is no longer running.");
            return;
        }
        if (!captureSessionCallback.this$0.firstFrameReported) {
            captureSessionCallback.this$0.firstFrameReported = true;
            // Time elapsed since the session was built, in whole milliseconds: 250 000 000 ns
            // gives a sample of 250.
            int startTimeMs = (int)TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - captureSessionCallback.this$0.constructionTimeNs);
            Camera2Session.camera2StartTimeMsHistogram.addSample(startTimeMs);
        }
        videoFrame = new VideoFrame(CameraSession.createTextureBufferWithModifiedTransformMatrix((TextureBufferImpl)videoFrame.getBuffer(), captureSessionCallback.this$0.isCameraFrontFacing, -captureSessionCallback.this$0.cameraOrientation), captureSessionCallback.this$0.getFrameOrientation(), videoFrame.getTimestampNs());
        captureSessionCallback.this$0.events.onFrameCaptured(captureSessionCallback.this$0, videoFrame);
        // Releases the rewrapped frame that this method created, once onFrameCaptured has
        // returned.
        videoFrame.release();
    }
}
