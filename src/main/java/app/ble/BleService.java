package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import app.tracker.bluetooth.ScanError;
import polar.ble.listener.ScanCallbacks;

/**
 * Runs one monitor scan and ends it on request, on destroy, or when Bluetooth is switched off.
 * Requests are posted to its handler as message 1 with an Event.
 */
public class BleService {

    /**
     * Posted as the obj of message 1; each stop event maps to its own ScanError, so callbacks can
     * tell why a scan ended.
     */
    public enum Event {
        StartRequest,
        StopRequest,
        Timeout,
        Destroy
    }

    public final ServiceHandler handler;

    public BleService(Context context, ScanCallbacks callbacks) {
        // The scanner made here is reached only through the handler.
        handler = new ServiceHandler(new BleScanner(context, callbacks), context);
    }

    /**
     * The scanner's handler, which also takes the service events and listens for Bluetooth being
     * switched off.
     */
    public static class ServiceHandler extends BleScanner.BleServiceHandler {
        public final Context context;
        public final BroadcastReceiver receiver;

        public ServiceHandler(BleScanner scanner, Context context) {
            super(scanner);
            this.context = context;
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // The default is STATE_ON, so an intent without the extra is not taken as off;
                    // only the fully off state stops the scan, not the turning-off state.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON) == BluetoothAdapter.STATE_OFF) {
                        ServiceHandler.this.scanner.stopScan(ScanError.BluetoothOff);
                    }
                }
            };
            // Registered on creation, so a running scan ends with BluetoothOff as soon as the
            // adapter reports it is off.
            context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other message, such as a scan result, gets the scanner handler's handling.
            if (msg.what != 1) {
                super.handleMessage(msg);
                return;
            }
            // obj must be an Event: another type throws ClassCastException, and null throws
            // NullPointerException in the switch.
            switch ((Event) msg.obj) {
                case StartRequest:
                    scanner.startScan();
                    break;
                case StopRequest:
                    scanner.stopScan(ScanError.StopRequest);
                    break;
                case Timeout:
                    scanner.stopScan(ScanError.Timeout);
                    break;
                case Destroy:
                    scanner.stopScan(ScanError.Destroy);
                    break;
            }
        }
    }

    public boolean isScanning() {
        // Reads the scanner's own flag, so this is true from a started scan until stopScan.
        return handler.scanner.scanning;
    }
}
