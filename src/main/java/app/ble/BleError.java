package app.ble;

/**
 * Reasons a Bluetooth LE connection to a monitor failed.
 */
public enum BleError {
    /**
     * A successful connection is reported with a null error, so no constant stands for success.
     */
    BluetoothOff,
    GattConnectionFailure,
    Timeout,
    Disconnected,
    Unknown
}
