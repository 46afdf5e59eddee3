/*
 * Drives one sync session: a scan run through BleService, then a single GATT connection whose
 * callbacks arrive off the main thread. Discovery fills the operation queue, and completions go to
 * operationHandler as messages whose what is an operation ordinal. Parsed readings collect in a
 * shared list until the disconnect callback hands a copy to the sensor listener on the main-looper
 * handler. The scan timer and the idle timer are both posted on that handler, and destroy clears
 * them all.
 */
package app.tracker.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ble.BleDeviceHandler;
import app.ble.BleError;
import app.ble.BleService;
import app.ble.GattUuids;
import polar.ble.listener.PairingState;
import polar.ble.listener.ScanCallbacks;
import polar.ble.listener.SensorListener;

import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BaseSensorModel;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BloodPressureModel;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.OfflineTrackerDataModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Finds a blood pressure monitor and collects its stored readings over Bluetooth LE. A scan
 * reports devices to the scan callbacks; connect() opens GATT, enables the measurement
 * indications, sets the monitor's clock, and hands the readings to the sensor listener when the
 * monitor disconnects. GATT results run one at a time through the operation queue.
 */
public class DeviceSyncManager {

    /** How long a scan runs before it stops with Timeout. */
    public static final long SCAN_TIMEOUT_MILLIS = 30000;
    /** How long a connection may stay idle once the profile is set up. */
    public static final long CONNECTION_TIMEOUT_MILLIS = 60000;

    /**
     * Descriptor looked up on each measurement characteristic; next() writes
     * ENABLE_INDICATION_VALUE to it so the monitor pushes readings as indications.
     */
    private static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * One queued GATT operation; the result message's what is the ordinal of its type.
     */
    public static class CharacteristicOp {
        /**
         * post() uses the ordinal as the message's what (Connect 0, EnableNotification 1, Write 2,
         * Read 3), so reordering these constants changes the codes the message handler receives.
         */
        public enum OperationType {
            Connect,
            EnableNotification,
            Write,
            Read
        }

        public final OperationType type;
        public final BluetoothGattCharacteristic characteristic;

        public CharacteristicOp(OperationType type, BluetoothGattCharacteristic characteristic) {
            this.type = type;
            this.characteristic = characteristic;
        }
    }

    /**
     * Runs the queued operations in order; next() starts the following one.
     */
    public class OperationQueue {
        /**
         * Filled by onServicesDiscovered and drained one entry per next() call; abort clears it so
         * a dropped link starts nothing further.
         */
        public final LinkedList<CharacteristicOp> pending = new LinkedList<>();

        /**
         * Polls the head operation and starts it on the current GATT link, keeping one request in
         * flight at a time. If there is no connection or gatt, the polled operation is dropped,
         * not kept for later.
         */
        public void next() {
            CharacteristicOp op = pending.poll();
            if (op == null || connection == null || connection.gatt == null) {
                return;
            }
            BluetoothGatt gatt = connection.gatt;
            switch (op.type) {
                case EnableNotification:
                    gatt.setCharacteristicNotification(op.characteristic, true);
                    BluetoothGattDescriptor descriptor = op.characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR);
                    // Without the descriptor no write callback can follow, so the characteristic
                    // is counted as enabled here and the queue moves on at once; otherwise the
                    // queue would stall waiting for a result.
                    if (descriptor == null) {
                        connection.profile.enabled++;
                        next();
                        return;
                    }
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                    break;
                case Write:
                    gatt.writeCharacteristic(op.characteristic);
                    break;
                case Read:
                    gatt.readCharacteristic(op.characteristic);
                    break;
                // Connect sends nothing over GATT, so it is skipped and the following operation
                // runs.
                default:
                    next();
            }
        }
    }

    /**
     * The characteristics that must have indications on before readings arrive.
     */
    public static class Profile {
        /**
         * Raised once per measurement characteristic found in discovery; enabled rises per
         * successful descriptor write or missing descriptor. With 2 required and one failed write,
         * enabled stays 1 and isComplete is false.
         */
        public int required;
        public int enabled;

        public boolean isComplete() {
            return enabled >= required;
        }
    }

    /**
     * An open GATT link to one monitor.
     */
    public static class Connection {
        public final BleDeviceHandler device;
        /**
         * Null until connectGatt returns; next() and disconnect read the link through this field.
         */
        public BluetoothGatt gatt;
        public final Profile profile = new Profile();
        /**
         * Set on STATE_CONNECTED and cleared by disconnect, abort and the disconnect callback;
         * disconnect checks it to decide whether to close the link itself.
         */
        public boolean connected;

        public Connection(BleDeviceHandler device) {
            this.device = device;
        }
    }

    public final Context context;
    public final String trackerId;
    /**
     * Main-thread handler for the scan timeout, the idle timeout, found-device notices and the
     * disconnect result; destroy removes everything posted to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final OperationQueue operationQueue = new OperationQueue();
    public final BleMessageHandler operationHandler = new BleMessageHandler(this);
    public BleService bleService;
    public ScanCallbacks dataListener;
    public Connection connection;
    public SensorListener sensorListener;
    public boolean timeSyncDone;
    /**
     * Filled by addBloodPressureReading during one connection and cleared at each connect; the
     * disconnect callback hands the listener a copy.
     */
    public final List<BaseSensorModel> readings = new ArrayList<>();

    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends Timeout only while the service still scans, so a scan that has already ended
            // gets no stray event.
            if (bleService != null && isRunning()) {
                bleService.handler.sendMessage(Message.obtain(bleService.handler, 1, BleService.Event.Timeout));
            }
        }
    };

    public final Runnable connectionTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends an idle link; the disconnect callback that follows delivers whatever readings
            // were collected.
            disconnect();
        }
    };

    /**
     * Receives the connection and measurement events on the main thread: 2 connected, 3 failed,
     * 6 ready, 13 a blood pressure measurement.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (sensorListener != null) {
                        sensorListener.onPairingChanged(PairingState.Connected);
                    }
                    break;
                case 3:
                    abort(connection, (BleError) msg.obj);
                    break;
                case 6:
                    operationQueue.next();
                    break;
                case 13:
                    addBloodPressureReading((byte[]) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public DeviceSyncManager(Context context, String trackerId) {
        this.context = context;
        this.trackerId = trackerId;
    }

    public BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the system returns no Bluetooth manager; connect treats that the same as a
        // disabled adapter.
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * Starts a scan that stops by itself after SCAN_TIMEOUT_MILLIS.
     */
    public void startScan(ScanCallbacks callbacks) {
        // Kept in a field so the wrapper below always forwards to the callbacks given most
        // recently.
        dataListener = callbacks;
        // Stops a scan still running on the previous service before a new service replaces it.
        stopScan();
        bleService = new BleService(context, new ScanCallbacks() {
            @Override
            public void onScanStarted() {
                dataListener.onScanStarted();
            }

            @Override
            public void onDeviceFound(BleDeviceHandler bleDevice) {
                // Found devices are handed on through NotifyRunnable on the main thread rather
                // than from the scan callback itself.
                handler.post(new NotifyRunnable(DeviceSyncManager.this, bleDevice));
            }

            @Override
            public void onScanError(ScanError reason) {
                // An early end cancels the pending timeout so it cannot send Timeout during a
                // later scan.
                handler.removeCallbacks(timeoutRunnable);
                dataListener.onScanError(reason);
            }

            @Override
            public void onScanStopped(ScanError reason) {
                handler.removeCallbacks(timeoutRunnable);
                dataListener.onScanStopped(reason);
            }
        });
        bleService.handler.sendMessage(Message.obtain(bleService.handler, 1, BleService.Event.StartRequest));
        // Armed after the start request; the error and stop paths above cancel it if the scan ends
        // sooner.
        handler.postDelayed(timeoutRunnable, SCAN_TIMEOUT_MILLIS);
    }

    public void stopScan() {
        // Cancelled first, so a timeout due later cannot send a second stop request.
        handler.removeCallbacks(timeoutRunnable);
        if (bleService != null && isRunning()) {
            bleService.handler.sendMessage(Message.obtain(bleService.handler, 1, BleService.Event.StopRequest));
        }
    }

    public boolean isRunning() {
        return bleService != null && bleService.isScanning();
    }

    /**
     * Connects to a found monitor and collects its readings for the listener.
     */
    public void connect(BleDeviceHandler device, SensorListener listener) {
        sensorListener = listener;
        // State from an earlier connection is reset even when the checks below fail.
        readings.clear();
        timeSyncDone = false;
        BluetoothAdapter adapter = getAdapter();
        // A null device, no adapter, or a disabled adapter all report BluetoothOff and leave the
        // connection field as it was.
        if (device == null || adapter == null || !adapter.isEnabled()) {
            listener.onError(BleError.BluetoothOff);
            return;
        }
        connection = new Connection(device);
        listener.onPairingChanged(PairingState.Pairing);
        try {
            BluetoothDevice remote = adapter.getRemoteDevice(device.getIdentifier());
            // autoConnect false asks for a direct connection attempt; every later event arrives in
            // gattCallback.
            connection.gatt = remote.connectGatt(context, false, gattCallback);
        } catch (IllegalArgumentException | SecurityException e) {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, and a
            // missing Bluetooth permission raises SecurityException; both end as
            // GattConnectionFailure.
            abort(connection, BleError.GattConnectionFailure);
        }
    }

    public boolean isConnected() {
        return connection != null && connection.connected;
    }

    public void disconnect() {
        // Cancels a pending idle timeout so it cannot drop a later connection.
        handler.removeCallbacks(connectionTimeoutRunnable);
        if (connection != null && connection.gatt != null) {
            try {
                connection.gatt.disconnect();
                // A link that is not marked connected is closed at once; a connected one is left
                // open here for the disconnect callback to close.
                if (!connection.connected) {
                    connection.gatt.close();
                }
            } catch (SecurityException e) {
                // the link is dropped either way
            }
        }
        if (connection != null) {
            // Cleared even when there is no gatt, so isConnected turns false after any disconnect.
            connection.connected = false;
        }
    }

    /**
     * Ends the connection with an error reported to the sensor listener.
     */
    public void abort(Connection failed, BleError error) {
        // Marked down first, so disconnect closes the link at once and no disconnect callback
        // reports it a second time.
        if (connection != null) {
            connection.connected = false;
        }
        disconnect();
        // Cleared after disconnect so that no queued operation starts on the dropped link.
        operationQueue.pending.clear();
        if (sensorListener != null) {
            sensorListener.onError(error);
        }
    }

    /**
     * Once the monitor has sent what it holds, the link is closed after the idle timeout.
     */
    public void scheduleTimeout() {
        // Removing first keeps a single idle timer, so each call restarts the full 60-second wait.
        handler.removeCallbacks(connectionTimeoutRunnable);
        handler.postDelayed(connectionTimeoutRunnable, CONNECTION_TIMEOUT_MILLIS);
    }

    public void destroy() {
        stopScan();
        // The disconnect callback comes later; the gone screen gets no readings from it.
        sensorListener = null;
        disconnect();
        if (bleService != null) {
            try {
                // Unregisters the service's receiver directly; an exception, such as from a
                // receiver already unregistered, is ignored so destroy still finishes.
                bleService.handler.context.unregisterReceiver(bleService.handler.receiver);
            } catch (Exception e) {
                // already unregistered
            }
            bleService = null;
        }
        // Drops every queued runnable, including undelivered found-device notices and a pending
        // disconnect result.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads an IEEE 11073 SFLOAT blood pressure measurement: systolic and diastolic in mmHg or kPa.
     */
    public void addBloodPressureReading(byte[] value) {
        // The first seven bytes are a flags byte followed by three SFLOAT values, of which only
        // the first two are read; shorter payloads are ignored.
        if (value == null || value.length < 7) {
            return;
        }
        // Flag bit 0 set means kPa; multiplying by 7.50062 converts to mmHg, so 16.0 kPa becomes
        // about 120.01 and is stored as 120.
        boolean kpa = (value[0] & 0x01) != 0;
        float systolic = sfloat(value[1], value[2]);
        float diastolic = sfloat(value[3], value[4]);
        if (kpa) {
            systolic *= 7.50062f;
            diastolic *= 7.50062f;
        }
        long taken = System.currentTimeMillis();
        // Flag bit 1 marks a timestamp in bytes 7 to 13: a little-endian year, then month, day,
        // hour, minute and second. Without it, or with a zero year, month or day, the time of
        // receipt is used.
        if ((value[0] & 0x02) != 0 && value.length >= 14) {
            int year = (value[7] & 0xFF) | ((value[8] & 0xFF) << 8);
            if (year != 0 && value[9] != 0 && value[10] != 0) {
                java.util.Calendar stamp = java.util.Calendar.getInstance();
                stamp.clear();
                // The monitor sends months 1 to 12 while Calendar counts from 0, hence the minus
                // one; the device's local time zone applies.
                stamp.set(year, (value[9] & 0xFF) - 1, value[10] & 0xFF,
                        value[11] & 0xFF, value[12] & 0xFF, value[13] & 0xFF);
                taken = stamp.getTimeInMillis();
            }
        }
        // Both pressures are rounded and stored as strings, and the date as epoch milliseconds in
        // string form.
        BloodPressureModel reading = new BloodPressureModel(new OfflineTrackerDataModel()
                .setValueOne(String.valueOf(Math.round(systolic)))
                .setValueTwo(String.valueOf(Math.round(diastolic)))
                .setDate(String.valueOf(taken))
                .setTakenFrom(BulkTrackerEntryData.TAKEN_FROM_IXDADEX_HEM_9200));
        // The entry screen reads the reading's fields from its config JSON.
        try {
            // On a JSON failure the config is left unset, but the reading is still added below.
            reading.getOfflineTrackerDataModel().setConfigJson(reading.toJSON().getJSONObject("config").toString());
        } catch (org.json.JSONException e) {
        }
        readings.add(reading);
    }

    /**
     * Decodes a 16-bit SFLOAT: the low 12 bits are a signed mantissa and the top 4 a signed power
     * of ten. For bytes 0xB0 and 0xF4, raw is 0xF4B0, the mantissa is 0x4B0 = 1200, and exponent
     * 0xF becomes -1, giving 120.0.
     */
    private static float sfloat(byte low, byte high) {
        int raw = (low & 0xFF) | ((high & 0xFF) << 8);
        int mantissa = raw & 0x0FFF;
        // Values from 0x800 up are negative in 12-bit two's complement, so 0xFFF becomes -1.
        if (mantissa >= 0x0800) {
            mantissa -= 0x1000;
        }
        // raw is at most 0xFFFF and never negative, so the shift yields 0 to 15 before the sign
        // fix below.
        int exponent = raw >> 12;
        if (exponent >= 0x08) {
            exponent -= 0x10;
        }
        return (float) (mantissa * Math.pow(10, exponent));
    }

    private void post(CharacteristicOp.OperationType type, BluetoothGattCharacteristic characteristic, int status) {
        // The message's obj carries the characteristic, the GATT status and an empty third slot,
        // in that order, for BleMessageHandler to unpack.
        operationHandler.sendMessage(Message.obtain(operationHandler, type.ordinal(), new Object[]{characteristic, status, null}));
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // GATT callbacks run off the main thread, which is why results for the listener are
            // posted to handler instead of being called here.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connection.connected = true;
                new StatusListener(DeviceSyncManager.this).onStatusChanged(connection.device.getIdentifier(), null);
                // Discovery starts right after connecting; its result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Captured before the reset so the posted runnable sees whether the link was still
                // marked up when it dropped.
                boolean wasConnected = connection.connected;
                connection.connected = false;
                try {
                    gatt.close();
                } catch (SecurityException e) {
                    // the link is dropped either way
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sensorListener == null) {
                            return;
                        }
                        // A link that dropped while marked connected, or one that produced any
                        // reading, delivers the list, even if it is empty; one that never counted
                        // as connected and sent nothing reports GattConnectionFailure.
                        if (wasConnected || !readings.isEmpty()) {
                            sensorListener.onSensorsFound(new ArrayList<>(readings));
                        } else {
                            sensorListener.onError(BleError.GattConnectionFailure);
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery is reported through StatusListener and queues no operations.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                new StatusListener(DeviceSyncManager.this).onStatusChanged(connection.device.getIdentifier(), BleError.GattConnectionFailure);
                return;
            }
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    UUID uuid = characteristic.getUuid();
                    if (GattUuids.BloodPressureMeasurementCharacteristic.uuid.equals(uuid)) {
                        // Each measurement characteristic adds one to required before its enable
                        // operation is queued, so the count matches the queue.
                        connection.profile.required++;
                        operationQueue.pending.add(new CharacteristicOp(CharacteristicOp.OperationType.EnableNotification, characteristic));
                    } else if (GattUuids.BloodPressureFeatureCharacteristic.uuid.equals(uuid)) {
                        operationQueue.pending.add(new CharacteristicOp(CharacteristicOp.OperationType.Read, characteristic));
                    } else if (GattUuids.CurrentTimeCharacteristic.uuid.equals(uuid)) {
                        java.util.Calendar now = java.util.Calendar.getInstance();
                        // Ten bytes: the year little-endian, then month (Calendar's 0 to 11 plus
                        // one), day, hour, minute and second, with the last three bytes sent as
                        // zero.
                        characteristic.setValue(new byte[]{(byte) now.get(java.util.Calendar.YEAR), (byte) (now.get(java.util.Calendar.YEAR) >> 8),
                                (byte) (now.get(java.util.Calendar.MONTH) + 1), (byte) now.get(java.util.Calendar.DAY_OF_MONTH),
                                (byte) now.get(java.util.Calendar.HOUR_OF_DAY), (byte) now.get(java.util.Calendar.MINUTE),
                                (byte) now.get(java.util.Calendar.SECOND), 0, 0, 0});
                        // Operations are queued in the order the services and characteristics are
                        // listed, not grouped by type.
                        operationQueue.pending.add(new CharacteristicOp(CharacteristicOp.OperationType.Write, characteristic));
                    }
                }
            }
            // The queue is fully built before this notice, so anything started from the ready
            // event sees every operation.
            new BleEventListener(DeviceSyncManager.this).onDeviceReady(connection.device.getIdentifier());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only successful writes count toward the profile, but the status is posted either way
            // so the queue can continue.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connection.profile.enabled++;
            }
            post(CharacteristicOp.OperationType.EnableNotification, descriptor.getCharacteristic(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            post(CharacteristicOp.OperationType.Write, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            post(CharacteristicOp.OperationType.Read, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Forwarded with the device identifier; the measurement bytes are not parsed in this
            // callback.
            new BleEventListener(DeviceSyncManager.this).onCharacteristicChanged(connection.device.getIdentifier(), characteristic);
        }
    };
}
