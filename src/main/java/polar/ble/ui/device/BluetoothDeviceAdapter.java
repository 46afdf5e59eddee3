package polar.ble.ui.device;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.util.List;

import trackers.title.TitleViewHolder;

/**
 * Lists Bluetooth devices by name in a list view. Rows are inflated from adapter_ble_sensors_list
 * and reused, with a TitleViewHolder kept as the view's tag so a recycled row skips
 * findViewById-style lookups. Each row also gets a click listener that holds this adapter and the
 * row position.
 */
public class BluetoothDeviceAdapter
        extends BaseAdapter {
    public BaseActivity activity;
    /**
     * The list passed to the constructor is stored as is, so the adapter reads later changes to it
     * once the list view refreshes.
     */
    public List<BluetoothDevice> devices;

    @Override
    public Object getItem(int i) {
        return this.devices.get(i);
    }

    @Override
    public long getItemId(int i) { return 0; }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        TitleViewHolder holder;
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.adapter_ble_sensors_list, (ViewGroup) null);
            holder=new TitleViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (TitleViewHolder) convertView.getTag();
        }
        BluetoothDevice item= devices.get(position);
        holder.titleView.setText(item.getName());
        // A new listener is attached on every bind, so a recycled row reports its current
        // position, not the one it was first inflated for.
        holder.rootView.setOnClickListener(new SensorItemClickListener(this, position));
        return convertView;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    public BluetoothDeviceAdapter(BaseActivity baseActivity, List<BluetoothDevice> devices) {
        this.activity = baseActivity;
        this.devices = devices;
    }
}
