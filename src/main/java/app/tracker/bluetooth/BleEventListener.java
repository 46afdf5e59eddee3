/*
 * Forwards GATT callbacks from the BLE layer to the owning DeviceSyncManager's messageHandler, so
 * the callbacks are handled on that handler's thread and not the caller's. A device-ready callback
 * becomes message 6 with no payload. A changed value from one of four known characteristics
 * becomes message 13, 14, 16 or 17, carrying the characteristic's value bytes. Values from any
 * other characteristic are dropped.
 */
package app.tracker.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.ble.BleCallbacks;
import app.ble.GattUuids;

public class BleEventListener  implements BleCallbacks.GattCallback {

    public final DeviceSyncManager owner;

    @Override
    public void onDeviceReady(String mac) {
        Handler handler = owner.messageHandler;
        handler.sendMessage(Message.obtain(handler, 6));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCharacteristicChanged(String mac, BluetoothGattCharacteristic characteristic) {
        String logMessage = "onCharacteristicChanged " + characteristic;
        Handler handler;
        Message message;

        // The message code is chosen by comparing UUIDs in turn. The payload is whatever
        // getValue() returns when the callback fires.
        if (GattUuids.BloodPressureMeasurementCharacteristic.uuid.equals(characteristic.getUuid())) {
            handler = owner.messageHandler;
            message = Message.obtain(handler, 13, characteristic.getValue());
        } else if  (GattUuids.WeightMeasurementCharacteristic.uuid.equals(characteristic.getUuid())) {
            handler = owner.messageHandler;
            message = Message.obtain(handler, 14, characteristic.getValue());
        }
        else if(GattUuids.BatteryLevelCharacteristic.uuid.equals((characteristic.getUuid()))) {
            handler = owner.messageHandler;
            message = Message.obtain(handler, 16, characteristic.getValue());
        }
        else if (GattUuids.CurrentTimeCharacteristic.uuid.equals(characteristic.getUuid())) {
            handler = owner.messageHandler;
            message = Message.obtain(handler, 17, characteristic.getValue());
        }
        else {
            // An unrecognised characteristic posts nothing, so the owner never sees it.
            return;
        }
        handler.sendMessage(message);
    }

    public BleEventListener(DeviceSyncManager manager) {
        owner = manager;
    }

}
