// Stand-in for the OpenTok Android SDK's Stream: a published media stream with its name and whether
// it carries video. No media flows through it.
package com.opentok.android;

public class Stream {

    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }

    private final String name;
    boolean hasVideo = true;

    Stream(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
