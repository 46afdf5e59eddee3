package com.privonex.health.hppatient.modules.polarble.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import app.polar.ble.DeviceListConnectionCallback;
import app.polar.ble.DeviceListScanCallback;
import app.polar.ble.DeviceListStopScanTask;
import app.toolbar.ToolbarController;
import polar.ble.ui.device.BluetoothDeviceAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the named Bluetooth LE devices (heart rate sensors such as Polar) found by a scan of
 * SCAN_PERIOD ms; tapping one opens PolarSensorTrackerActivity for it.
 */
public class PolarDeviceListActivity extends BaseActivity {

    /**
     * Ten seconds, after which the scan is stopped and the progress hidden.
     */
    public static final long SCAN_PERIOD = 10000;

    public BluetoothLeScanner scanner;
    public ScanCallback scanCallback;
    /**
     * The adapter shows this same list, so each change is followed by notifyDataSetChanged.
     */
    public final List<BluetoothDevice> devices = new ArrayList<>();
    public BluetoothDeviceAdapter adapter;
    public ListView deviceList;
    public View emptyView;
    /**
     * Created with the activity, so the delayed stop runs on the thread that built the activity.
     */
    public final Handler handler = new Handler();

    @Override
    public String getActivityId() {
        return "PolarDeviceListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_polar_device_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.add_sensor_tracker_activity);
        setProgressViewLayout(toolbarController.progressLayout);
        toolbarController.setToolbarListener(new DeviceListScanCallback(this));
        toolbarController.searchStateListener = new DeviceListConnectionCallback(this);

        deviceList = findViewById(R.id.listViewDevices);
        emptyView = findViewById(R.id.emptyDevicesLayout);
        adapter = new BluetoothDeviceAdapter(this, devices);
        deviceList.setAdapter(adapter);

        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // contains() relies on BluetoothDevice.equals, which compares addresses, so repeat
                // scan results do not add rows.
                BluetoothDevice device = result.getDevice();
                // Unnamed devices cannot be told apart in the list, so only named ones are shown,
                // each once.
                if (device.getName() != null && !devices.contains(device)) {
                    devices.add(device);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                }
            }
        };
        // Started last, because startScan hands scanCallback to the scanner.
        startScan();
    }

    /**
     * Scans for SCAN_PERIOD ms; without an enabled adapter the list stays empty.
     */
    public void startScan() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = manager == null ? null : manager.getAdapter();
        // A disabled adapter is treated as none, and no scan starts.
        scanner = bluetoothAdapter == null || !bluetoothAdapter.isEnabled() ? null : bluetoothAdapter.getBluetoothLeScanner();
        // The empty view is shown at each start and hidden by the first named result.
        emptyView.setVisibility(View.VISIBLE);
        if (scanner == null) {
            return;
        }
        // Progress shows only while a scan runs and is hidden when the period ends.
        getProgressViewLayout().setVisibility(View.VISIBLE);
        scanner.startScan(scanCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new DeviceListStopScanTask(PolarDeviceListActivity.this).run();
                getProgressViewLayout().setVisibility(View.GONE);
            }
        }, SCAN_PERIOD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A tracked session that was saved closes the list too.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Pending stops are dropped so none run after destroy. A scan that was started is stopped
        // here directly.
        handler.removeCallbacksAndMessages(null);
        if (scanner != null) {
            new DeviceListStopScanTask(this).run();
        }
        super.onDestroy();
    }
}
