package polar.ble.ui.connection;

import android.content.DialogInterface;
import android.content.Intent;

import com.privonex.health.hppatient.modules.polarble.bleTrackers.BLEDeviceConnectionActivity;

/**
 * A dialog button handler that cancels the dialog, then opens the system location settings screen
 * through the activity using the android.settings.LOCATION_SOURCE_SETTINGS action.
 */
public class LocationSettingsListener  implements DialogInterface.OnClickListener {

    public final BLEDeviceConnectionActivity activity;

    public LocationSettingsListener(BLEDeviceConnectionActivity connectionActivity) {
        this.activity = connectionActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
