/*
 * Handles a tap on ixdadexBPConnectButton by checking, in order, that location is on, that
 * Bluetooth is on or absent, and that the button is marked active and the location permissions are
 * held. Only then does it open the blood pressure entry screen for a result. When an adapter
 * exists but is off, it either requests the Bluetooth connect and scan permissions or asks the
 * system to turn Bluetooth on. When location is off, it shows the enable-GPS dialog instead.
 */
package app.mydevices.listeners;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity.AddBloodPressureTrackerEntry;

/* Blood pressure device connect click listener (ixdadex) */
public class BloodPressureClickListener implements View.OnClickListener {
    public final MyDevicesActivity activity;

    public BloodPressureClickListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isLocationEnabled(activity)) {
            // A null adapter is let through, so the entry screen can still open on a device
            // without Bluetooth; only a present but disabled adapter takes the else branch.
            if (activity.bluetoothAdapter == null || activity.bluetoothAdapter.isEnabled()) {
                // BloodPressureSwitchListener writes this tag. It stays null until that switch has
                // fired, and null counts as inactive, so nothing opens.
                Boolean viewStatus =
                        (Boolean) activity.ixdadexBPConnectButton.getTag(R.id.isViewActive);
                if (viewStatus != null && viewStatus && BaseActivity.checkNeededPermissions(
                        activity,
                        AppUtils.getRequiredLocationPermissions(),
                        activity.permissionRequestCode
                )) {
                    Intent intent = new Intent(
                            activity, AddBloodPressureTrackerEntry.class
                    );
                    // Tracker id "1" is the id that makes TrackerListResponseHandler show this
                    // button. The result returns to the activity under request code 403.
                    intent.putExtra("NAVIGATION_FROM", 1);
                    intent.putExtra("TYPE", "Blood Pressure");
                    intent.putExtra("TRACKER_ID", "1");
                    intent.putExtra("HAS_ATTACHMENT", true);
                    activity.startActivityForResult(intent, 403);
                }
            } else {
                // On API 31 and later, the two runtime Bluetooth permissions are requested first
                // with code 222. The enable request is sent only on a later tap, once both are
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)
                ) {
                    BaseActivity.checkNeededPermissions(
                            activity,
                            new String[]{
                                    Manifest.permission.BLUETOOTH_CONNECT,
                                    Manifest.permission.BLUETOOTH_SCAN
                            },
                            222
                    );
                } else {
                    Intent bluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivity(bluetooth);
                }
            }

        } else AppUtils.showEnableGpsDialog(activity);

    }
}
