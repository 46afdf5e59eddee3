/*
 * Relays scan events from the device scanner to the connection fragment, turning each into a
 * progress-indicator change and a numbered state passed to the fragment's setState. A found device
 * has its handler stopped and is stored on the fragment before state 5 is set, so later stop
 * events can tell a stop after discovery from one without a device.
 */
package app.ble.ixdadex.connection;

import android.view.View;

import app.tracker.bluetooth.ScanError;
import polar.ble.listener.ScanCallbacks;
import app.ble.BleDeviceHandler;

public class BleConnectionCallback implements ScanCallbacks {
    public final IxdadexConnectionFragment fragment;
    public BleConnectionCallback(IxdadexConnectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScanStarted() {
        fragment.setProgressVisibility(View.VISIBLE);
    }
    @Override
    public void onDeviceFound(BleDeviceHandler bleConnectionHandler) {
        bleConnectionHandler.stop();
        // Stored before setState(5) so that onScanStopped and setState's status 7 branch can see a
        // device was found.
        fragment.bleDevice = bleConnectionHandler;
        fragment.setState(5);
    }
    @Override
    public void onScanError(ScanError error) {
        fragment.setProgressVisibility(View.GONE);
        error.toString();
        if (error == ScanError.BluetoothOff) {
            fragment.setState(1);
        }
    }
    @Override
    public void onScanStopped(ScanError error) {
        fragment.setProgressVisibility(View.GONE);
        error.toString();
        if (error == ScanError.BluetoothOff) {
            fragment.setState(1);
        } else if (error == ScanError.Timeout) {
            fragment.setState(8);
        } else if (error == ScanError.StopRequest) {
            // A stop request with no device found leaves the state unchanged; with a device found,
            // setState(7) only records the status and keeps the connected views, because bleDevice
            // is set.
            if (fragment.bleDevice != null) {
                fragment.setState(7);
            }
        } else {
            fragment.setState(7);
        }
    }
}
