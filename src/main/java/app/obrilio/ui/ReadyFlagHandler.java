/*
 * Sets the fragment's hold flag on any socket message, ignoring its arguments; the participant
 * handlers clear it again.
 */
package app.obrilio.ui;

import app.socket.SocketClient;

public class ReadyFlagHandler
implements SocketClient.SocketCallback {
    public final ObriLioFragment fragment;

    public ReadyFlagHandler(ObriLioFragment obriLioFragment) {
        this.fragment = obriLioFragment;
    }

    @Override
    public void onMessage(Object ... args) {
        this.fragment.onHold = true;
    }
}
