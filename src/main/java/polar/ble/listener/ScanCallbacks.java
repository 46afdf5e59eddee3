package polar.ble.listener;

import app.ble.BleDeviceHandler;
import app.tracker.bluetooth.ScanError;

/**
 * Callbacks for a BLE scan: it started, each device found, and the ScanError on failure or stop.
 */
public interface ScanCallbacks
{
    void onScanStarted();

    void onDeviceFound(final BleDeviceHandler bleDevice);

    void onScanError(final ScanError reason);

    void onScanStopped(final ScanError reason);
}
