package app.ble.ixdadex.connection;

import android.content.DialogInterface;

/** Moves to status 7 after the dialog closes while the device helper is scanning. */
public class DismissListener implements DialogInterface.OnDismissListener {

    public final BloodPressureManualEntryFragment owner;

    public DismissListener(BloodPressureManualEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing a dialog mid-scan moves to status 7, the same status that follows a stop
        // request.
        if (owner.getDeviceHelper() != null && owner.getDeviceHelper().isRunning()) {
            owner.handleStatus(7);
        }
    }
}
