/*
 * Turns each connectivity broadcast into one connected flag and passes it to the optional listener
 * first, then to the activity that AppController reports as current.
 */
package com.privonex.health.hppatient.managers.internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;

public class NetworkChangedBroadcastReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean isConnected);
    }

    /**
     * Public and never set here, so its owner assigns it; while it is null, only the current
     * activity is told.
     */
    public NetworkChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is swallowed, so a listener that throws also stops the activity call.
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Connecting counts as connected, and with no active network the flag is false.
            boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();

            if( listener != null) {
                listener.onNetworkChanged(isConnected);
            }

            BaseActivity activity = AppController.getInstance().getCurrentActivity();

            if(activity != null) {
                activity.onNetworkChanged(isConnected);
            }
        } catch (Exception e) {
        }
    }
}
