/*
 * Relays BLE events to the owner's messageHandler so they are processed on the handler's thread.
 * Services, connect, write and read events become messages 8, 9, 10 and 11, and each message
 * carries the event object itself as its payload. Notify events are received but never posted.
 */
package app.tracker.bluetooth;

import android.os.Handler;
import android.os.Message;

import app.ble.BleEvents;

public class SensorEventListener implements BleEvents.Listener {

    public final DeviceSyncManager owner;


    @Override
    public void onServicesEvent(BleEvents.ServicesEvent task) {
        task.name();
        Handler handler = owner.messageHandler;
        handler.sendMessage(Message.obtain(handler, 8, task));
    }

    @Override
    public void onConnectEvent(BleEvents.ConnectEvent task) {
        task.name();
        Handler handler = owner.messageHandler;
        handler.sendMessage(Message.obtain(handler, 9, task));
    }
    @Override
    public void onReadEvent(BleEvents.ReadEvent task) {
        task.name();
        Handler handler = owner.messageHandler;
        handler.sendMessage(Message.obtain(handler, 11, task));
    }

    @Override
    public void onNotifyEvent(BleEvents.NotifyEvent task) {
        task.name();
    }

    @Override
    public void onWriteEvent(BleEvents.WriteEvent task) {
        task.name();
        Handler handler = owner.messageHandler;
        handler.sendMessage(Message.obtain(handler, 10, task));
    }

    public SensorEventListener(DeviceSyncManager manager) {

        this.owner = manager;
    }
}
