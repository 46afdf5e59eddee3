/*
 * Reacts to system broadcasts on behalf of an IxdadexBleConnectionFragment. When Bluetooth turns
 * on, or the location providers change after the user tapped the matching issue control, it clears
 * that fragment flag and asks the fragment to recheck Bluetooth and location. A pairing request
 * only shows a confirmation message. The bleIssueClicked and locationIssueClicked fields on the
 * fragment are the state the two share: the receiver reads them and resets them.
 */
package app.ixdadex.ble.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

public class BluetoothStateReceiver extends BroadcastReceiver {

    public final IxdadexBleConnectionFragment fragment;

    public BluetoothStateReceiver(final IxdadexBleConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // Any state other than on (turning off, for example, or -1 when the extra is missing)
            // ends here without a recheck, as does a change the user did not ask for.
            if (state != BluetoothAdapter.STATE_ON || !fragment.bleIssueClicked) {
                return;
            }

            // Clearing the flag first means a later on broadcast triggers no second recheck unless
            // the fragment sets the flag again.
            fragment.bleIssueClicked = false;
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equalsIgnoreCase(intent.getAction())) {
            if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                AppUtils.showMessage(fragment.getActivity(),
                        fragment.getString(R.string.confirm_pairing_request));
            }

            // The pairing branch never reaches the shared recheck at the end.
            return;
        } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
            // Goes on only when location is now enabled and the user had tapped the location
            // issue; any other provider change is dropped.
            if (!AppUtils.isLocationEnabled(context) || !fragment.locationIssueClicked) {
                return;
            }

            fragment.locationIssueClicked = false;
        } else {
            /* Ignore */
            return;
        }

        // Reached only from the two branches above that cleared a flag, so each tap leads to at
        // most one recheck.
        fragment.checkBluetoothAndLocation();
    }
}
