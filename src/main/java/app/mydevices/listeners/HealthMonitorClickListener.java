/*
 * Opens the health monitor entry screen for a result with request code 403, but only when the
 * activity's Bluetooth connection procedure returns true for its adapter and permission request
 * code.
 */
package app.mydevices.listeners;

import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;

/* Health monitor connect click listener */
public class HealthMonitorClickListener implements View.OnClickListener {
    public final MyDevicesActivity activity;

    public HealthMonitorClickListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkBluetoothDeviceConnectionProcedure(
                activity, activity.bluetoothAdapter, activity.permissionRequestCode
        )) {
            // The stored TRACKER_ID preference is blanked before the screen opens, while the
            // intent itself carries tracker id "73". The TYPE label is translated here, unlike the
            // fixed text used by the blood pressure listener.
            ContinuousCarePrefs.setPreferenceValue("", activity, "TRACKER_ID");
            Intent intent = new Intent(activity, HealthMonitorTrackerEntry.class);
            intent.putExtra("NAVIGATION_FROM", 1);
            intent.putExtra("TYPE", AppUtils.translateLabel(activity, "Health Monitor"));
            intent.putExtra("TRACKER_ID", "73");
            intent.putExtra("HAS_ATTACHMENT", true);
            activity.startActivityForResult(intent, 403);
        }

    }
}
