/*
 * Defines a socket client that sends events or signals, registers per-event callbacks through
 * chainable on calls, and can be closed.
 */
package app.socket;

public interface SocketClient {

    void send(SocketEvent event);

    void sendSignal(SocketSignal signal);

    SocketClient on(String eventName, SocketCallback callback);

    void close();

    interface SocketCallback {
        void onMessage(Object... args);
    }
}
