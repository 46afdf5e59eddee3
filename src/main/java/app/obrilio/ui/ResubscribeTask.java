/*
 * When run, reattaches the view of the fragment's current subscriber. It does nothing while no
 * subscriber is set, and it reads the field once so the same reference is checked and used.
 */
package app.obrilio.ui;

import com.opentok.android.Subscriber;

public class ResubscribeTask
implements Runnable {
    public final ObriLioFragment fragment;

    public ResubscribeTask(ObriLioFragment obriLioFragment) {
        this.fragment = obriLioFragment;
    }

    @Override
    public void run() {
        ObriLioFragment obriLioFragment = this.fragment;
        Subscriber subscriber = obriLioFragment.subscriber;
        if (subscriber != null) {
            obriLioFragment.attachSubscriberView(subscriber);
        }
    }
}
