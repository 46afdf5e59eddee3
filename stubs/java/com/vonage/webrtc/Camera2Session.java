// Stand-in for the Vonage WebRTC Camera2Session: the state a camera2 capture keeps and that its
// capture-session callback reads when a frame comes in. No camera is opened.
package com.vonage.webrtc;

import android.os.Handler;
import android.os.Looper;

public class Camera2Session implements CameraSession {

    public enum SessionState {
        RUNNING,
        STOPPED
    }

    public static final Histogram camera2StartTimeMsHistogram = new Histogram("WebRTC.Android.Camera2.StartTimeMs");

    public final Handler cameraThreadHandler;
    public final CameraSession.Events events;
    public final boolean isCameraFrontFacing;
    public final int cameraOrientation;
    public final long constructionTimeNs;
    public SessionState state = SessionState.RUNNING;
    public boolean firstFrameReported;

    public Camera2Session(CameraSession.Events events, boolean isCameraFrontFacing, int cameraOrientation) {
        this.cameraThreadHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.events = events;
        this.isCameraFrontFacing = isCameraFrontFacing;
        this.cameraOrientation = cameraOrientation;
        this.constructionTimeNs = System.nanoTime();
    }

    public void checkIsOnCameraThread() {
        if (Thread.currentThread() != cameraThreadHandler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * Ignores device rotation, which WebRTC's session adds in; a front camera at 90 gives 270
     * here.
     */
    public int getFrameOrientation() {
        return isCameraFrontFacing ? (360 - cameraOrientation) % 360 : cameraOrientation;
    }

    public static class CaptureSessionCallback {
        public final Camera2Session this$0;

        public CaptureSessionCallback(Camera2Session session) {
            this.this$0 = session;
        }
    }
}
