/*
 * Implements SocketClient with every operation doing nothing. on returns the same client, so
 * chained registrations still work, but callbacks are neither stored nor called.
 */
package app.socket.opentok;

import app.socket.SocketClient;
import app.socket.SocketEvent;
import app.socket.SocketSignal;

public class NoOpSocketClient implements SocketClient {

    @Override
    public void send(SocketEvent event) {

    }

    @Override
    public void sendSignal(SocketSignal signal) {

    }

    @Override
    public SocketClient on(String eventName, SocketCallback callback) {
        return this;
    }

    @Override
    public void close() {

    }
}
