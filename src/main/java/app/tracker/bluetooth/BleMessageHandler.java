/*
 * Handles GATT operation results posted to DeviceSyncManager and drives its operation queue. A
 * message's what field is an OperationType ordinal, and obj is an Object[] holding the
 * characteristic, an Integer status and a BleError. A non-null error aborts the connection.
 * Otherwise a nonzero status aborts with GattConnectionFailure, and a success calls
 * operationQueue.next() so the next queued operation can start. Feature values that are read
 * successfully are re-posted to the owner's handler as codes 12 and 15.
 */
package app.tracker.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;

import app.ble.BleError;
import app.ble.GattUuids;

import java.util.Objects;

public class BleMessageHandler extends Handler {

    public final DeviceSyncManager owner;


    @Override
    public void handleMessage(Message message) {
        Objects.requireNonNull(this.owner);
        // what must be a valid ordinal, or values()[...] throws ArrayIndexOutOfBoundsException.
        // obj must hold the three elements in exactly this order.
        DeviceSyncManager.CharacteristicOp.OperationType operationType = DeviceSyncManager.CharacteristicOp.OperationType.values()[message.what];
        Object[] operationResult = (Object[]) message.obj;
        BluetoothGattCharacteristic characteristic= (BluetoothGattCharacteristic) operationResult[0];
        // Unboxing fails with NullPointerException if the status slot is null.
        int status = (Integer) operationResult[1];
        BleError bleError = (BleError) operationResult[2];
        if (bleError != null) {
            bleError.name();
            owner.abort(this.owner.connection, bleError);
        } else {
            operationType.name();
            int ordinal = operationType.ordinal();

            // Ordinal 0 aborts on a nonzero status. A zero status falls through to next() at the
            // end.
            if(ordinal== 0) {
                if (status != 0) {
                    owner.abort(owner.connection, BleError.GattConnectionFailure);
                    return;
                }
            }else if(ordinal == 1){
                if (status == 0) {
                    owner.operationQueue.next();
                    if (owner.connection.profile.isComplete()) {
                        owner.scheduleTimeout();
                    }
                    return;
                } else {
                    owner.abort(owner.connection, BleError.GattConnectionFailure);
                    return;
                }
            }else if(ordinal == 2){
                // For the current-time characteristic, timeSyncDone is set before the status
                // check, so the flag is true even when this call then aborts. Statuses 0, 128 and
                // 133 continue to next().
                if (GattUuids.CurrentTimeCharacteristic.uuid.equals(characteristic.getUuid())) {
                    owner.timeSyncDone = true;
                    // statuses 128 and 133 are tolerated for the current time characteristic
                    if (status == 0 || 128 == status || 133 == status) {
                    } else {
                        owner.abort(owner.connection, BleError.GattConnectionFailure);
                        return;
                    }
                } else if (status != 0) {
                    owner.abort(owner.connection, BleError.GattConnectionFailure);
                    return;
                }
            }else if(ordinal == 3){
                // Ordinal 3 checks the status first, so feature values are only forwarded from a
                // successful result. Forwarding happens before next() is called.
                if (status != 0) {
                    owner.abort(owner.connection, BleError.GattConnectionFailure);
                    return;
                }
                if (GattUuids.BloodPressureFeatureCharacteristic.uuid.equals(characteristic.getUuid())) {
                    Handler handler = owner.messageHandler;
                    handler.sendMessage(Message.obtain(handler, 12, characteristic.getValue()));
                }
                if (GattUuids.WeightScaleFeatureCharacteristic.uuid.equals(characteristic.getUuid())) {
                    Handler handler = owner.messageHandler;
                    handler.sendMessage(Message.obtain(handler, 15, characteristic.getValue()));
                }
            } else {
                // Any other ordinal returns without advancing the queue.
                return;
            }

           owner.operationQueue.next();
        }
    }

    public BleMessageHandler(DeviceSyncManager manager) {
        this.owner = manager;
    }
}
