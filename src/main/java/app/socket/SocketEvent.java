/*
 * An empty event type passed to SocketClient.send and SocketService.sendEvent.
 */
package app.socket;

public class SocketEvent {
}
