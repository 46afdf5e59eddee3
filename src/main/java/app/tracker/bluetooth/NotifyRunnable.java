/*
 * When run, reports one found device to owner.dataListener.onDeviceFound, on whichever thread runs
 * it.
 */
package app.tracker.bluetooth;

import app.ble.BleDeviceHandler;

public class NotifyRunnable implements  Runnable{

    public final BleDeviceHandler device;
    public final DeviceSyncManager owner;

    @Override
    public void run() {
        owner.dataListener.onDeviceFound(device);
    }

    public NotifyRunnable(DeviceSyncManager manager, BleDeviceHandler bleDevice) {

        this.owner = manager;
        this.device = bleDevice;
    }
}
