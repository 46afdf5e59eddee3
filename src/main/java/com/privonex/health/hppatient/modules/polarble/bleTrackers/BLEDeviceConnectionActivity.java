package com.privonex.health.hppatient.modules.polarble.bleTrackers;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.view.View;

import app.consultation.dialog.FourViewDialog;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import polar.ble.ui.connection.CancelDialogListener;
import polar.ble.ui.connection.ConnectionCallbackListener;
import polar.ble.ui.connection.GlucoseSyncClickListener;
import polar.ble.ui.connection.LocationSettingsListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

import java.util.Collections;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Finds a Bluetooth LE glucometer (standard Glucose service), reads its stored records and keeps
 * the latest reading in mg/dL for the blood sugar entry screen. States: 0 searching, 1002 nothing
 * found or the link failed (the menu button searches again), 1005 a meter was found (the menu
 * button connects), 1004 connected and reading, 1006 records read (sync opens the entry).
 */
public class BLEDeviceConnectionActivity extends BaseActivity {

    /**
     * 15000 ms: a search gives up after 15 s without a result.
     */
    public static final long SCAN_PERIOD = 15000;
    private static final UUID GLUCOSE_SERVICE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    private static final UUID GLUCOSE_MEASUREMENT = UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb");
    private static final UUID RECORD_ACCESS_CONTROL_POINT = UUID.fromString("00002a52-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public Activity activity;
    public ToolbarController toolbar;
    public int screenState = 0;
    /**
     * The latest reading in mg/dL, empty until a record is read.
     */
    public String readings = "";
    public FourViewDialog bleManager;
    public View connectingLayout;
    public View connectedLayout;
    public TextViewBase statusText;
    public View syncButton;
    public BluetoothLeScanner scanner;
    public BluetoothDevice device;
    public BluetoothGatt gatt;
    public final Handler handler = new Handler();
    /**
     * Descriptor writes waiting their turn, filled in onServicesDiscovered and drained by
     * writeNextDescriptor.
     */
    public final LinkedList<BluetoothGattDescriptor> pendingDescriptors = new LinkedList<>();

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results can still arrive after stopScan; only the first meter is kept, and later
            // ones are ignored until startScanning clears device.
            if (device == null) {
                device = result.getDevice();
                stopScanning();
                updateState(1005);
            }
        }
    };

    @Override
    public String getActivityId() {
        return "BLEDeviceConnectionActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_ble_device_connection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.ble_glucometer_activity_title);
        setProgressViewLayout(toolbar.progressLayout);
        toolbar.setToolbarListener(new ConnectionCallbackListener(this));

        connectingLayout = findViewById(R.id.clConnecting);
        connectedLayout = findViewById(R.id.clConnected);
        statusText = findViewById(R.id.lblDeviceStatus);
        syncButton = findViewById(R.id.btnSync);
        syncButton.setOnClickListener(new GlucoseSyncClickListener(this));

        // A scan finds nothing while location is off, so the settings are offered first.
        if (!AppUtils.isLocationEnabled(this)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.ixdadex_hem_9200_ble_device_err_info_location_off)
                    .setPositiveButton(R.string.ixdadex_hem_9200_ble_device_err_button_location_off, new LocationSettingsListener(this))
                    .setNegativeButton(R.string.tracker_list_with_graph_ixdadex_issue_dialog_button_negative, new CancelDialogListener(this))
                    .show();
        }
        showConnecting();
        startScanning();
    }

    public void showConnecting() {
        connectingLayout.setVisibility(View.VISIBLE);
        connectedLayout.setVisibility(View.GONE);
        statusText.setText(R.string.ixdadex_hem_9200_ble_device_connection_info_connecting_device);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
    }

    /**
     * Looks for a meter with the Glucose service for SCAN_PERIOD ms; no enabled adapter ends as
     * nothing found.
     */
    public void startScanning() {
        // Cleared so a repeated search starts fresh: the scan callback accepts a device only while
        // this is null, and an old reading must not reach the sync.
        device = null;
        readings = "";
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            updateState(1002);
            return;
        }
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(GLUCOSE_SERVICE)).build();
        scanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), scanCallback);
        // If nothing was found by then, the search ends as 1002; stopScanning removes this once a
        // meter is found.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (device == null) {
                    stopScanning();
                    updateState(1002);
                }
            }
        }, SCAN_PERIOD);
    }

    public void stopScanning() {
        // Drops every pending callback on this handler, including the scan timeout, so a late
        // timeout cannot turn a found meter back into 1002.
        handler.removeCallbacksAndMessages(null);
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                // Bluetooth went off; the scan is over either way
            }
        }
    }

    public void updateState(int state) {
        screenState = state;
        switch (state) {
            case 1002:
                connectingLayout.setVisibility(View.VISIBLE);
                connectedLayout.setVisibility(View.GONE);
                statusText.setText(R.string.tracker_list_with_graph_ixdadex_issue_dialog_desc_no_device_near_by);
                toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.my_devices_faq_icon, 0);
                break;
            case 1005:
                statusText.setText(R.string.ble_device_status_lbl_device_found);
                toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.my_devices_faq_icon, 0);
                break;
            case 1004:
                statusText.setText(R.string.ble_glucometer_devicee_status_lbl_syncing_data);
                toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
                // autoConnect false makes one direct attempt; its outcome arrives in gattCallback.
                gatt = device.connectGatt(this, false, gattCallback);
                break;
            case 1006:
                connectingLayout.setVisibility(View.GONE);
                connectedLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Reads one Glucose Measurement record: the concentration is an SFLOAT in kg/L, or mol/L when
     * flag 0x04 is set, and is kept in mg/dL.
     */
    public void readMeasurement(byte[] value) {
        int flags = value[0] & 0xFF;
        // Flags (1 byte), sequence number (2) and base time (7) fill the first 10 bytes; flag 0x01
        // adds a 2-byte time offset, so the concentration starts at byte 10 or 12.
        int offset = 10 + ((flags & 0x01) != 0 ? 2 : 0);
        // Flag 0x02 marks the concentration as present; records without it, or too short to hold
        // it, leave readings unchanged.
        if ((flags & 0x02) == 0 || value.length < offset + 2) {
            return;
        }
        // Little-endian 16-bit SFLOAT: the low 12 bits are a signed mantissa, the high 4 bits a
        // signed exponent, both two's complement.
        int raw = (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8);
        int mantissa = raw & 0x0FFF;
        if (mantissa >= 0x0800) {
            mantissa -= 0x1000;
        }
        // raw is 0..0xFFFF, so this gives 0..15 before the sign adjustment.
        int exponent = raw >> 12;
        if (exponent >= 0x08) {
            exponent -= 0x10;
        }
        // Example: raw 0xB05A gives mantissa 90 and exponent 11 - 16 = -5, so 0.0009 kg/L, times
        // 100000 = 90 mg/dL.
        double concentration = mantissa * Math.pow(10, exponent);
        // mol/L becomes mmol/L (x1000), then mg/dL (x18): raw 0xC037 gives 0.0055 mol/L, so 5.5
        // mmol/L, so 99 mg/dL.
        double mgdl = (flags & 0x04) != 0 ? concentration * 1000 * 18 : concentration * 100000;
        // Each record overwrites readings, so the last record received is the one kept.
        readings = String.valueOf(Math.round(mgdl));
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // GATT callbacks run off the UI thread, hence runOnUiThread before touching views.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && screenState == 1004) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateState(readings.isEmpty() ? 1002 : 1006);
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(GLUCOSE_SERVICE);
            // Disconnecting ends in 1002 through onConnectionStateChange, since readings is still
            // empty.
            if (service == null) {
                g.disconnect();
                return;
            }
            for (UUID uuid : new UUID[]{GLUCOSE_MEASUREMENT, RECORD_ACCESS_CONTROL_POINT}) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
                if (characteristic != null && characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR) != null) {
                    g.setCharacteristicNotification(characteristic, true);
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR);
                    // Measurements come as notifications and control point responses as
                    // indications.
                    descriptor.setValue(uuid.equals(GLUCOSE_MEASUREMENT) ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    pendingDescriptors.add(descriptor);
                }
            }
            writeNextDescriptor(g);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Each write's completion starts the next, since Android GATT runs one operation at a
            // time and rejects a write while another is pending; the queue advances whatever the
            // status.
            writeNextDescriptor(g);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (GLUCOSE_MEASUREMENT.equals(characteristic.getUuid())) {
                readMeasurement(characteristic.getValue());
            } else if (RECORD_ACCESS_CONTROL_POINT.equals(characteristic.getUuid())) {
                // The control point's response ends the transfer of stored records.
                g.disconnect();
            }
        }
    };

    /**
     * Enables the notifications one at a time, then asks the meter for all stored records.
     */
    public void writeNextDescriptor(BluetoothGatt g) {
        BluetoothGattDescriptor next = pendingDescriptors.poll();
        if (next != null) {
            g.writeDescriptor(next);
            return;
        }
        // The record request is sent only after every descriptor is written, so neither the
        // records nor the final response arrive unsubscribed.
        BluetoothGattService service = g.getService(GLUCOSE_SERVICE);
        BluetoothGattCharacteristic controlPoint = service == null ? null : service.getCharacteristic(RECORD_ACCESS_CONTROL_POINT);
        if (controlPoint == null) {
            g.disconnect();
            return;
        }
        controlPoint.setValue(new byte[]{0x01, 0x01});
        g.writeCharacteristic(controlPoint);
    }

    @Override
    public void onDestroy() {
        // Stops the scan and its timeout, then releases the GATT client before the activity goes.
        stopScanning();
        if (gatt != null) {
            gatt.close();
        }
        super.onDestroy();
    }
}
