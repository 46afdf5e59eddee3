package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Callbacks from a GATT connection to a monitor.
 */
public final class BleCallbacks {

    /**
     * Only a holder for the callback interfaces; it is never instantiated.
     */
    private BleCallbacks() {
    }

    /**
     * Service discovery finished and notified characteristics changed.
     */
    public interface GattCallback {
        void onDeviceReady(String mac);

        void onCharacteristicChanged(String mac, BluetoothGattCharacteristic characteristic);
    }

    /**
     * The connection state changed; a null error means it succeeded.
     */
    public interface StatusCallback {
        void onStatusChanged(String mac, BleError error);
    }
}
