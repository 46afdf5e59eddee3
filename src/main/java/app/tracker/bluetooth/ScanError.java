package app.tracker.bluetooth;

/**
 * Reasons a scan fails or stops, as passed to ScanCallbacks.
 */
public enum ScanError {
    BluetoothOff,
    AlreadyScanning,
    OSNativeError,
    StopRequest,
    Timeout,
    Destroy,
    Unknown;

    ScanError() {
    }

}
