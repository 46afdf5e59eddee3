package polar.ble.ui.connection;

import android.content.DialogInterface;

import com.privonex.health.hppatient.modules.polarble.bleTrackers.BLEDeviceConnectionActivity;

/**
 * A dialog button handler that only cancels its dialog. The activity passed to the constructor is
 * not stored.
 */
public class CancelDialogListener  implements DialogInterface.OnClickListener {

    public CancelDialogListener(BLEDeviceConnectionActivity connectionActivity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
