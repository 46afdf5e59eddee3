package app.ble.ixdadex.connection;

import app.trackers.DataSyncListener;

/** Receives sync callbacks from local-record synchronization; both outcomes are ignored. */
public class SensorSyncListener implements DataSyncListener {

    /**
     * The fragment is accepted but not kept.
     */
    public SensorSyncListener(BloodPressureManualEntryFragment fragment) {
    }

    @Override
    public void dataSyncSuccess() {
    }

    @Override
    public void dataSyncFail() {
    }

}
