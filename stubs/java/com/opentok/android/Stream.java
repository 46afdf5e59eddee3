// Stand-in for the OpenTok Android SDK's Stream: a published media stream with its name and whether
// it carries audio and video. No media flows through it.
package com.opentok.android;

public class Stream {

    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }

    private final String name;
    private final Connection connection;
    boolean hasVideo = true;
    boolean hasAudio = true;

    Stream(String name, Connection connection) {
        this.name = name;
        this.connection = connection;
    }

    public String getName() {
        return name;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }
}
