package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.tracker.bluetooth.ScanError;
import polar.ble.listener.ScanCallbacks;

/**
 * Scans for Bluetooth LE monitors with the system scanner and reports each device once to the
 * scan callbacks, on the main thread. A phone without Bluetooth, or with it off, reports
 * BluetoothOff at once.
 */
public class BleScanner {

    public final Context context;
    public final ScanCallbacks callbacks;
    public final BleServiceHandler handler;
    /**
     * Guards both ends: a second start reports AlreadyScanning, and a stop does nothing unless a
     * scan is running.
     */
    public boolean scanning;
    public LeScanAdapter scanAdapter;

    public BleScanner(Context context, ScanCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        // The handler runs on the main looper, so found devices reach the callbacks on the main
        // thread.
        this.handler = new BleServiceHandler(this);
    }

    /**
     * Receives raw scan results and turns each new address into a BleDeviceHandler.
     */
    public static class BleServiceHandler extends Handler {
        public final BleScanner scanner;
        public BluetoothAdapter.LeScanCallback leScanCallback;
        /**
         * Addresses already reported; this class only adds to it, so an address found in an
         * earlier scan is not reported again by a later one.
         */
        public final java.util.Set<String> seen = new java.util.HashSet<>();

        public BleServiceHandler(final BleScanner scanner) {
            super(Looper.getMainLooper());
            this.scanner = scanner;
            this.leScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // Each result is posted as message 0, so the device is handled on the main
                    // thread.
                    sendMessage(Message.obtain(BleServiceHandler.this, 0, new BleDeviceHandler(device, rssi, scanner)));
                }
            };
        }

        @Override
        public void handleMessage(Message msg) {
            BleDeviceHandler device = (BleDeviceHandler) msg.obj;
            // Results still queued after stopScan are dropped, and add returns false for a repeat
            // address, so each device is reported once.
            if (scanner.scanning && seen.add(device.getIdentifier())) {
                scanner.callbacks.onDeviceFound(device);
            }
        }
    }

    public BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the system has no Bluetooth service.
        return manager == null ? null : manager.getAdapter();
    }

    public void startScan() {
        BluetoothAdapter adapter = getAdapter();
        // Checked before the running flag, so with Bluetooth off BluetoothOff is reported even
        // while a scan runs.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            callbacks.onScanError(ScanError.BluetoothOff);
            return;
        }
        if (scanning) {
            callbacks.onScanError(ScanError.AlreadyScanning);
            return;
        }
        // Set before the system call and cleared if it throws, so a failed start leaves no scan
        // marked as running.
        scanning = true;
        scanAdapter = new LeScanAdapter(handler);
        try {
            adapter.getBluetoothLeScanner().startScan(scanAdapter);
        } catch (SecurityException e) {
            scanning = false;
            callbacks.onScanError(ScanError.OSNativeError);
            return;
        }
        // Reported only once the system accepted the scan.
        callbacks.onScanStarted();
    }

    public void stopScan(ScanError reason) {
        if (!scanning) {
            return;
        }
        // Cleared first, so queued results are dropped and a second stop returns at once.
        scanning = false;
        BluetoothAdapter adapter = getAdapter();
        BluetoothLeScanner leScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        try {
            if (leScanner != null && scanAdapter != null) {
                leScanner.stopScan(scanAdapter);
            }
        } catch (SecurityException e) {
            // the scan ends with the reason given either way
        }
        // Reported with the given reason even if the adapter is gone or the system stop threw.
        callbacks.onScanStopped(reason);
    }
}
