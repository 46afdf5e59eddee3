/*
 * Restarts the fragment's connection flow when a problem the user chose to fix has been resolved.
 * Bluetooth turning on, or location providers becoming enabled, calls resetState only while the
 * matching request flag set by the fragment's issue buttons is true. The flag is cleared first, so
 * one request yields one restart. A pairing request only shows a delayed toast asking the user to
 * confirm.
 */
package app.ble.ixdadex.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.asterdmhealthcare.astereconsult.R;

import app.ui.handlers.AppUtils;

/**
 * Broadcast Receiver for Bluetooth state, pairing request and location provider changes.
 */
public class BluetoothEventReceiver extends BroadcastReceiver {
    public final IxdadexConnectionFragment fragment;
    public BluetoothEventReceiver(IxdadexConnectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // Bluetooth Adapter state change receiver
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // A missing EXTRA_STATE reads as -1, which never equals STATE_ON, so such an intent is
            // ignored; other adapter states such as turning off are ignored too.
            if (state == BluetoothAdapter.STATE_ON && fragment.bleIssueRequested) {
                fragment.bleIssueRequested = false;
                fragment.resetState();
            }
        }else if(BluetoothDevice.ACTION_PAIRING_REQUEST.equalsIgnoreCase(intent.getAction())){
            if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                AppUtils.showToastDelayed(fragment.getActivity(), fragment.getString(R.string.confirm_pairing_request));
            }
        }else if(LocationManager.PROVIDERS_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())){
            // Location must be enabled again, not merely changed, before the flow restarts.
            if (AppUtils.isLocationEnabled(context) && fragment.locationIssueRequested) {
                fragment.locationIssueRequested = false;
                fragment.resetState();
            }
        }
    }
}
