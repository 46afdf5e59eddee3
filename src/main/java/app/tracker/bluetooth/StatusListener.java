package app.tracker.bluetooth;

import android.os.Handler;
import android.os.Message;

import app.ble.BleCallbacks;
import app.ble.BleError;

/**
 * Turns connection status changes into messages for the owner's handler. A null error becomes code
 * 2 with no payload; any BleError becomes code 3 carrying that error.
 */
public class StatusListener implements BleCallbacks.StatusCallback {

    public final DeviceSyncManager owner;


    @Override
    public void onStatusChanged(String mac, BleError error) {
        Handler handler;
        Message obtain;
        // A null error is reported by the message code alone, so the handler does not need to read
        // obj for code 2.
        if (error == null) {
            handler = owner.messageHandler;
            obtain = Message.obtain(handler, 2);
        } else {
            error.name();
            handler = owner.messageHandler;
            obtain = Message.obtain(handler, 3, error);
        }
        handler.sendMessage(obtain);
    }

    public StatusListener(DeviceSyncManager manager) {

        this.owner = manager;
    }

}
