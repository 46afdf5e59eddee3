// Stand-in for the Vonage WebRTC Logging: debug lines go to the Android log.
package com.vonage.webrtc;

import android.util.Log;

public class Logging {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
