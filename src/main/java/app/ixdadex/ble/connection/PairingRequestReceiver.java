/*
 * Shows a pairing confirmation message over the data collection screen when the system broadcasts
 * a Bluetooth pairing request, and ignores other actions. IxdadexDataCollectionFragment creates it
 * with itself and registers it from onStart to onStop.
 */
package app.ixdadex.ble.connection;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

public class PairingRequestReceiver extends BroadcastReceiver {

    public final IxdadexDataCollectionFragment fragment;

    public PairingRequestReceiver(final IxdadexDataCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The action match ignores case; the fragment's filter admits only pairing requests, so
        // this repeats that check.
        if (BluetoothDevice.ACTION_PAIRING_REQUEST.equalsIgnoreCase(intent.getAction())) {
            // Skips the message when the fragment has no activity or its activity is destroyed.
            if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                AppUtils.showMessage(fragment.getActivity(),
                        fragment.getString(R.string.confirm_pairing_request));
            }
        }
    }
}
