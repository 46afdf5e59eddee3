/*
 * Connects a SocketClient to the registry's callbacks. At construction, each callback in the
 * config's registry is registered on the client under its map key, so config.client must be
 * non-null whenever that map has entries. sendEvent sends only when AppUtils reports a network
 * connection, and then on a new thread named "socket", so the caller does not wait for the send.
 * Without a connection the event is dropped with no error.
 */
package app.socket;

import android.content.Context;

import com.privonex.health.hppatient.controller.AppController;

import app.ui.handlers.AppUtils;

import java.util.Map;

public class SocketService {
    public SocketClient client;

    public SocketService(SocketConfig config, Object options) {
        this.client = config.client;

        if (config.handlers != null) {
            Map<String, SocketClient.SocketCallback> listeners = config.handlers.listeners;
            if (listeners != null && !listeners.isEmpty()) {
                for (Map.Entry<String, SocketClient.SocketCallback> entry : listeners.entrySet()) {
                    client.on(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void sendEvent(final SocketEvent event) {
        Context context = AppController.getAppContext();
        if (AppUtils.isNetworkConnected(context)) {

            Thread t = new Thread(new Runnable() {
                public void run() {
                    client.send(event);
                }
            }, "socket");
            t.start();
        }
    }

    public final static class SocketConfig {
        public SocketClient client;
        public SocketListenerRegistry handlers;
    }

}
