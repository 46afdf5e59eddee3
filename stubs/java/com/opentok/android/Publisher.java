// Stand-in for the OpenTok Android SDK's Publisher: a camera publisher built with a name, resolution
// and frame rate. Swapping the camera only flips which camera it reports as in use.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    public enum CameraCaptureResolution {
        LOW,
        MEDIUM,
        HIGH
    }

    public enum CameraCaptureFrameRate {
        FPS_30,
        FPS_15,
        FPS_7,
        FPS_1
    }

    final CameraCaptureResolution resolution;
    final CameraCaptureFrameRate frameRate;
    boolean frontCamera = true;

    Publisher(Context context, String name, CameraCaptureResolution resolution, CameraCaptureFrameRate frameRate) {
        super(context, name);
        this.resolution = resolution;
        this.frameRate = frameRate;
    }

    public void swapCamera() {
        frontCamera = !frontCamera;
    }

    public static class Builder {
        private final Context context;
        private String name;
        private CameraCaptureResolution resolution = CameraCaptureResolution.MEDIUM;
        private CameraCaptureFrameRate frameRate = CameraCaptureFrameRate.FPS_30;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder resolution(CameraCaptureResolution resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder frameRate(CameraCaptureFrameRate frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, name, resolution, frameRate);
        }
    }
}
