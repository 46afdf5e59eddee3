/*
 * Adapts an OpenTok Session to SocketClient. Outgoing signals go through Session.sendSignal.
 * Incoming signals arrive through the SignalListener callback, which looks up the callback
 * registered with on for the signal type. Callbacks live in a HashMap, so registering the same
 * event name again replaces the earlier callback. send and close take no action.
 */
package app.socket.opentok;

import app.socket.SocketClient;
import app.socket.SocketEvent;
import app.socket.SocketSignal;

import com.opentok.android.Connection;
import com.opentok.android.Session;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OpenTokSocketClient implements Session.SignalListener, SocketClient {

    public Session session;
    public Map<String, SocketCallback> listeners;

    public OpenTokSocketClient(Session session) {
        this.session = session;
        this.listeners = new HashMap<>();
    }

    @Override
    public final void send(SocketEvent event) {
    }

    @Override
    public void sendSignal(SocketSignal signal) {
        // A null signal fails here with NullPointerException before the session is touched.
        Objects.requireNonNull(signal);
        session.sendSignal(signal.type, signal.data);
    }

    @Override
    public SocketClient on(String eventName, SocketCallback callback) {
        // Blank or whitespace-only names and null callbacks are rejected with
        // IllegalArgumentException, so on never stores a null callback.
        if (eventName == null || eventName.trim().isEmpty() || callback == null) {
            throw new IllegalArgumentException();
        }
        listeners.put(eventName, callback);

        return this;
    }

    @Override
    public void close() {

    }

    @Override
    public void onSignalReceived(Session session, String type, String data, Connection connection) {
        // Forward the signal to the callback registered for its type.

        if (listeners.containsKey(type)) {
            // The callback receives the signal data as its first argument and the connection as
            // its second; SocketListener reads args[0] as this data.
            listeners.get(type).onMessage(data, connection);
        }
    }
}
