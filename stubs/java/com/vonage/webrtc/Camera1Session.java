// Stand-in for the Vonage WebRTC Camera1Session: the state a camera1 capture keeps, read by its
// preview callback (Camera1Session$2) when it hands a buffer back to the camera.
package com.vonage.webrtc;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public class Camera1Session implements CameraSession {

    public enum SessionState {
        RUNNING,
        STOPPED
    }

    public final Handler cameraThreadHandler;
    public final Camera camera;
    public SessionState state = SessionState.RUNNING;

    public Camera1Session(Camera camera) {
        this.cameraThreadHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.camera = camera;
    }
}
