/*
 * A signal made of a type and data that OpenTokSocketClient passes to Session.sendSignal.
 */
package app.socket;

public class SocketSignal {
    public String type;
    public String data;
}
