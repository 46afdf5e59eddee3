/*
 * Keeps a map from event name to socket callback, which SocketService registers on its client.
 * Every new instance starts with one entry, "test". Its SocketListener routes messages to
 * MyTrackersActivity when that activity is in front.
 */
package app.socket;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;

import java.util.HashMap;
import java.util.Map;

public class SocketListenerRegistry {
    public String simpleName = SocketListenerRegistry.class.getSimpleName();
    public Map<String, SocketClient.SocketCallback> listeners = new HashMap<>();

    {
        Class<?>[] cl = {MyTrackersActivity.class};
        TypeToken<String> typeToken = new TypeToken<String>() {};
        this.listeners.put("test", new SocketListener(this, cl, "test", typeToken));
    }

    public interface TypeToken<T> {}
}
