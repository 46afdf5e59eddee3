package polar.ble.ui.device;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivity;
import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;

import java.util.Objects;

/**
 * Handles a device row click. When the adapter's activity is a PolarDeviceListActivity, it starts
 * PolarSensorTrackerActivity for a result with request code 1002, passing the device's name and
 * address. With any other activity the click does nothing.
 */
public class SensorItemClickListener implements View.OnClickListener {
    public final BluetoothDeviceAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        if (this.adapter.activity instanceof PolarDeviceListActivity) {
            PolarDeviceListActivity activity = (PolarDeviceListActivity) this.adapter.activity;
            // The device is looked up at click time using the stored position, so the list must
            // still have an entry at that index.
            BluetoothDevice bluetoothDevice = this.adapter.devices.get(this.position);
            Objects.requireNonNull(activity);
            Intent intent = new Intent(activity, PolarSensorTrackerActivity.class);
            intent.putExtra("DEVICE_NAME", bluetoothDevice.getName());
            intent.putExtra("DEVICE_ADDRESS", bluetoothDevice.getAddress());
            activity.startActivityForResult(intent, 1002);
        }
    }

    public SensorItemClickListener(BluetoothDeviceAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }
}
