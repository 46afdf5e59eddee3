package app.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A monitor found by a scan: its address, name and signal strength. It can be handed between
 * screens, and stop() ends the scan that found it.
 */
public class BleDeviceHandler implements Parcelable {

    public final String address;
    public final String name;
    public final int rssi;
    /**
     * Transient and not written to the parcel: a copy read from a parcel has a null scanner, so
     * stop() does nothing on it.
     */
    public transient BleScanner scanner;

    public BleDeviceHandler(BluetoothDevice device, int rssi, BleScanner scanner) {
        // The platform can report no name for a device, so name may be null.
        this(device.getAddress(), device.getName(), rssi);
        this.scanner = scanner;
    }

    public BleDeviceHandler(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    /**
     * The device address identifies the monitor.
     */
    public String getIdentifier() {
        return address;
    }

    public String getName() {
        return name;
    }

    /**
     * Stops the scan this device came from, so no further devices are reported.
     */
    public void stop() {
        if (scanner != null) {
            scanner.stopScan(app.tracker.bluetooth.ScanError.StopRequest);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as address, name, rssi; createFromParcel must read them back in this same order.
        dest.writeString(address);
        dest.writeString(name);
        dest.writeInt(rssi);
    }

    public static final Creator<BleDeviceHandler> CREATOR = new Creator<BleDeviceHandler>() {
        @Override
        public BleDeviceHandler createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the order writeToParcel
            // wrote them.
            return new BleDeviceHandler(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public BleDeviceHandler[] newArray(int size) {
            return new BleDeviceHandler[size];
        }
    };
}
