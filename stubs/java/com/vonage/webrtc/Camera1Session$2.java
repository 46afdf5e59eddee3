// Stand-in for the Vonage WebRTC Camera1Session's preview callback (compiled as Camera1Session$2):
// the callback that owns a Camera1Session, reached through this$0.
package com.vonage.webrtc;

public class Camera1Session$2 {
    public final Camera1Session this$0;

    public Camera1Session$2(Camera1Session session) {
        this.this$0 = session;
    }
}
