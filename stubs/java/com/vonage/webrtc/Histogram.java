// Stand-in for the Vonage WebRTC Histogram: counts the samples added to it.
package com.vonage.webrtc;

public class Histogram {
    private final String name;
    private long count;
    private long sum;

    public Histogram(String name) {
        this.name = name;
    }

    public void addSample(int sample) {
        // Kept locally; WebRTC's Histogram passes the sample to native metrics.
        count++;
        sum += sample;
    }
}
