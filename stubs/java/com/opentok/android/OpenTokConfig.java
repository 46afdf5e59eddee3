// Stand-in for the OpenTok Android SDK's OpenTokConfig: the logging switches the app sets. They are
// only remembered.
package com.opentok.android;

public class OpenTokConfig {
    static boolean webRTCLogs;
    static boolean otKitLogs;
    static boolean jniLogs;

    public static void setWebRTCLogs(boolean enabled) {
        webRTCLogs = enabled;
    }

    public static void setOTKitLogs(boolean enabled) {
        otKitLogs = enabled;
    }

    public static void setJNILogs(boolean enabled) {
        jniLogs = enabled;
    }
}
