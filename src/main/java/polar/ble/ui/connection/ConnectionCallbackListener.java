package polar.ble.ui.connection;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.polarble.bleTrackers.BLEDeviceConnectionActivity;

/**
 * Handles toolbar events for BLEDeviceConnectionActivity. Back finishes the activity, search and
 * menu clicks are ignored, and a menu item click acts on the activity's current screenState.
 */
public class ConnectionCallbackListener implements ToolbarController.ToolbarListener {
    public final BLEDeviceConnectionActivity activity;

    public ConnectionCallbackListener(BLEDeviceConnectionActivity syncCallback) {
        this.activity = syncCallback;
    }

    @Override
    public void onBack() {
        this.activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onMenuItemClick() {
        BLEDeviceConnectionActivity syncCallback = this.activity;
        // In state 1002, screenState is reset to 0 before the connecting view is shown and a new
        // scan starts. In state 1005, the activity moves to 1004 through updateState. Any other
        // state does nothing.
        if (syncCallback.screenState == 1002) {
            syncCallback.screenState = 0;
            syncCallback.showConnecting();
            syncCallback.startScanning();
        } else if (syncCallback.screenState == 1005) {
            syncCallback.updateState(1004);
        }
    }
}
