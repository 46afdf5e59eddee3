/*
 * Turns BLE scan callbacks into status changes on the blood-pressure fragment. A found device is
 * stored and moves the status to 6. A scan stop maps to status 1 or 7, to the timeout dialog, or
 * to nothing, and a scan error acts only on BluetoothOff.
 */
package app.ble.ixdadex.connection;

import app.ble.BleDeviceHandler;
import app.tracker.bluetooth.ScanError;
import polar.ble.listener.ScanCallbacks;

/** Reacts to BLE scan callbacks for the blood-pressure entry fragment. */
public class SensorStateListener implements ScanCallbacks {

    public final BloodPressureManualEntryFragment owner;

    public SensorStateListener(BloodPressureManualEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScanStarted() {
        // Scan start shows the dialog for whatever status the fragment currently holds.
        owner.showDialog(owner.status);
    }

    @Override
    public void onDeviceFound(BleDeviceHandler device) {
        device.getIdentifier();
        owner.discoveredDevice = device;
        owner.handleStatus(6);
    }

    @Override
    public void onScanStopped(ScanError scanError) {
        scanError.toString();

        // Mapping: BluetoothOff gives 1, and Timeout shows dialog 8 without a status change.
        // StopRequest with no device found does nothing. Any other stop, including StopRequest
        // after a device was found, gives 7.
        int selectedStatus = 7;
        if (scanError == ScanError.BluetoothOff) {
            selectedStatus = 1;
        } else if (scanError == ScanError.Timeout) {
            owner.showDialog(8);
            return;
        } else if (scanError == ScanError.StopRequest && owner.discoveredDevice == null) {
            // stop requested before any device was found
            return;
        }
        owner.handleStatus(selectedStatus);
    }

    @Override
    public void onScanError(ScanError scanError) {
        scanError.toString();
        // Only BluetoothOff moves the status; every other scan error is ignored.
        if (scanError == ScanError.BluetoothOff) {
            owner.handleStatus(1);
        }
    }
}
