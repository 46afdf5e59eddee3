/*
 * Forwards an incoming socket message to the activity currently in front, on that activity's UI
 * thread. Nothing happens unless AppController reports an activity visible. If the current
 * activity's class is one of the classes given at construction, it gets onReceivingSocketMessage
 * with this listener's event name. Otherwise it is asked to show an in-app notification.
 */
package app.socket;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.util.Arrays;
import java.util.Objects;

public class SocketListener implements SocketClient.SocketCallback {

    public final SocketListenerRegistry owner;
    public final Class[] classes;
    public final String eventName;
    public final SocketListenerRegistry.TypeToken typeToken;


    public SocketListener(SocketListenerRegistry owner, final Class[] classes, final String eventName, final SocketListenerRegistry.TypeToken typeToken) {
        this.owner = owner;
        this.classes = classes;
        this.eventName = eventName;
        this.typeToken = typeToken;
    }

    @Override
    public void onMessage(Object... args) {
        String tag = owner.simpleName;
        AppController.isActivityVisible();

        if (AppController.isActivityVisible()) {
            final BaseActivity currentActivity = AppController.getInstance().getCurrentActivity();
            // args is captured by the runnable and read later on the UI thread, not at delivery
            // time.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Throws if the first argument, the signal's text, is null.
                    Objects.requireNonNull((String) args[0]);

                    // Matching compares exact classes, so a subclass of a listed activity falls to
                    // the notification branch.
                    if (Arrays.asList(classes).contains(currentActivity.getClass())) {
                        currentActivity.onReceivingSocketMessage(eventName, null);
                    } else {
                        // A null type token throws here before the notification is shown.
                        Objects.requireNonNull(typeToken);
                        currentActivity.showInAppNotification(null);
                    }
                }
            });
        }
    }
}
