/*
 * Acts on the choice made in the pulse device dialog by comparing the picked text with two
 * resource strings. Picking the heart monitor device runs a chain of checks: location permission,
 * then location services, then Bluetooth. Only after all pass does it open the device list and
 * close the pulse screen. Picking the other option opens the health monitor entry.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;
import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivity;

import app.ui.handlers.AppUtils;

public class PulseDeviceChoiceListener implements DialogInterface.OnClickListener {
    public final AddPulseTrackerEntry entry;
    public final CharSequence[] types;

    public PulseDeviceChoiceListener(AddPulseTrackerEntry entry, CharSequence[] types) {
        this.entry = entry;
        this.types = types;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Matching is by displayed text, so types must hold the same resource strings the dialog
        // was built with.
        if (types[which].equals(entry.getResources().getString(R.string.device_heartmonitor_header))) {
            Activity activity = entry;
            String[] permissions = AppUtils.getRequiredLocationPermissions();
            // Nothing further runs here when the permission check returns false.
            if (BaseActivity.checkNeededPermissions(activity, permissions, entry.permissionRequestCode)) {
                if (AppUtils.isLocationEnabled(entry)) {
                    // With Bluetooth off, the user is only asked to turn it on and the pulse
                    // screen stays open. A null adapter skips this request and goes straight to
                    // the device list.
                    if (entry.bluetoothAdapter != null && !entry.bluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        entry.startActivity(enableBtIntent);
                    } else {
                        Intent devintent = new Intent(entry, PolarDeviceListActivity.class);
                        entry.startActivity(devintent);
                        entry.finish();
                    }
                } else {
                    // With location services off, this prompts the user to enable them instead of
                    // continuing.
                    AppUtils.showEnableGpsDialog(entry);
                }
            }
        } else if (types[which].equals(entry.getResources().getString(R.string.hm))) {
            entry.openHealthMonitorEntry();
        }
    }
}
