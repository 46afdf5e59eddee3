/*
 * Adapts Android's LE ScanCallback to an onLeScan-style callback held by the scanner handler,
 * passing on the device, the RSSI and the raw scan-record bytes.
 */
package app.ble;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import java.util.List;

public class LeScanAdapter extends ScanCallback {

    public final BleScanner.BleServiceHandler scanner;

    public LeScanAdapter(BleScanner.BleServiceHandler scanner) {
        super();
        this.scanner = scanner;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {
        super.onScanResult(callbackType, result);
        // Results are dropped while no leScanCallback is set on the handler.
        if (scanner.leScanCallback != null) {
            // A missing scan record is forwarded as null bytes rather than skipped.
            if (result.getScanRecord() == null)
                scanner.leScanCallback.onLeScan(result.getDevice(), result.getRssi(), null);
            else
                scanner.leScanCallback.onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
        }
    }

    /**
     * Batch results and scan failures only reach the superclass and are not forwarded.
     */
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
    }
}
