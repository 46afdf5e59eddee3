/*
 * Turns scan events into fragment UI changes. A started scan shows the progress indicator, and a
 * found device is stored in the fragment's connectRequest and moves the fragment to state 5.
 * Errors and stops hide the progress indicator and may move the fragment to state 1 or 6. The stop
 * handler reads connectRequest, so whether a device was found earlier decides whether a
 * user-requested stop changes the state.
 */
package app.ixdadex.ble.connection;

import android.view.View;

import app.ble.BleDeviceHandler;
import app.tracker.bluetooth.ScanError;
import polar.ble.listener.ScanCallbacks;

public class ConnectionStateListener implements ScanCallbacks {

    public final IxdadexBleConnectionFragment fragment;

    public ConnectionStateListener(final IxdadexBleConnectionFragment IxdadexBleConnectionFragment) {
        this.fragment = IxdadexBleConnectionFragment;
    }

    @Override
    public void onScanStarted() {
        fragment.setProgressVisible(View.VISIBLE);
    }

    @Override
    public void onDeviceFound(final BleDeviceHandler connectRequest) {
        connectRequest.getIdentifier();
        connectRequest.getIdentifier();

        // Stored before the state change, so connectRequest is already set whenever state 5 is
        // entered.
        fragment.connectRequest = connectRequest;
        fragment.setState(5);
    }

    @Override
    public void onScanError(final ScanError reason) {
        fragment.setProgressVisible(View.GONE);
        reason.toString();
        reason.toString();

        // Only a Bluetooth-off error changes state; other scan errors just hide the progress
        // indicator.
        if (reason == ScanError.BluetoothOff) {
            fragment.setState(1);
        }
    }

    @Override
    public void onScanStopped(final ScanError reason) {
        fragment.setProgressVisible(View.GONE);
        reason.toString();
        reason.toString();

        // Outcomes: BluetoothOff gives state 1 and Timeout gives 6. StopRequest gives 6 only if a
        // device was already stored, and otherwise returns with the state unchanged. Any other
        // reason also gives 6.
        if (reason == ScanError.BluetoothOff) {
            fragment.setState(1);
        } else {
            if (reason == ScanError.Timeout) {
                // Timeout goes on to state 6 below
            } else {
                if (reason == ScanError.StopRequest) {
                    if (fragment.connectRequest == null) {
                        // Stopped before any device was found: keep the current state
                        return;
                    }
                }
            }

            fragment.setState(6);
        }
    }
}
