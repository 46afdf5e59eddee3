package com.privonex.health.hppatient.modules.polarble.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * Holds the GATT connection to a heart rate sensor for the bound screen and reports its state and
 * readings as local broadcasts: ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED,
 * ACTION_GATT_SERVICES_DISCOVERED and ACTION_DATA_AVAILABLE with the beats per minute in
 * EXTRA_DATA.
 */
public class BluetoothLeService extends Service {

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    /**
     * Heart Rate Measurement characteristic: the 16-bit id 0x2A37 on the Bluetooth base UUID. Both
     * this service and setCharacteristicNotification match on it.
     */
    public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    /**
     * Client Characteristic Configuration descriptor (0x2902). Writing it is what makes the sensor
     * start or stop sending notifications.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String bluetoothDeviceAddress;
    private BluetoothGatt bluetoothGatt;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Service discovery starts on every connect, so a connected broadcast is normally
                // followed by ACTION_GATT_SERVICES_DISCOVERED. Characteristics can only be found
                // after discovery.
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The status is not checked. A disconnect is broadcast whether it was asked for or
                // caused by a failure.
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery broadcasts nothing, so the screen never gets the services
            // broadcast for that connection.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications carry no status, so every change is broadcast.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    };

    private void broadcastUpdate(String action) {
        // setPackage keeps the broadcast to receivers inside this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /**
     * The heart rate value is one byte, or two when flag bit 0 is set.
     */
    private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        if (HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            // The flags byte is at offset 0. getIntValue returns null when the value is shorter
            // than asked, and that is read as flags 0.
            Integer flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int flag = flags == null ? 0 : flags;
            // Example: bytes 00 48 give UINT8 at offset 1, which is 72. Bytes 01 48 00 give UINT16
            // little-endian at offset 1, which is also 72.
            int format = (flag & 0x01) != 0 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
            Integer heartRate = characteristic.getIntValue(format, 1);
            // When the value is too short for the chosen format, the intent goes out without
            // EXTRA_DATA, so receivers must allow a missing extra.
            if (heartRate != null) {
                intent.putExtra(EXTRA_DATA, String.valueOf(heartRate));
            }
        }
        // Other characteristics are broadcast with the action only, carrying no extra.
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding closes the connection, so after a rebind connect() builds a new GATT client.
        close();
        return super.onUnbind(intent);
    }

    /**
     * False when the phone has no Bluetooth.
     */
    public boolean initialize() {
        // The manager is fetched once and kept. The adapter is looked up again on every call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null;
    }

    /**
     * Connects, or reconnects to the last address; false when no adapter or address.
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // Reconnecting to the same address reuses the existing client rather than opening a second
        // one. After close() the client is null, so a new one is made.
        if (address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
            return bluetoothGatt.connect();
        }
        final BluetoothDevice device;
        try {
            // A malformed address throws IllegalArgumentException, which is reported as false.
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // autoConnect false makes one direct attempt. Returning true means the attempt started.
        // The outcome arrives in gattCallback.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        bluetoothDeviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            // The client is kept, so connect() with the same address can reuse it. close()
            // releases it.
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            // Nulled so later calls do nothing and the next connect creates a fresh client.
            bluetoothGatt = null;
        }
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt != null) {
            // The value arrives in onCharacteristicRead. Without a client nothing happens and
            // nothing is broadcast.
            bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Heart rate measurements also need the client configuration descriptor written.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt == null) {
            return;
        }
        // This only routes notifications locally. The sensor sends them once the configuration
        // descriptor below is written.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        if (HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            // Without the descriptor, only the local setting changes.
            if (descriptor != null) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Null before connect and after close.
     */
    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }
}
