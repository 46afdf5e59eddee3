/*
 * Handles a Google Play services Status for IxdadexBleConnectionFragment. When the status asks for
 * user action, it launches the resolution from the fragment's activity with request code 2, so the
 * outcome comes back through that activity's onActivityResult. Any other status code is ignored.
 */
package app.ixdadex.ble.connection;

import android.content.IntentSender;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;

import com.google.android.gms.common.api.Status;

public class StatusResolutionCallback implements ResultCallback<Status> {

    public final IxdadexBleConnectionFragment fragment;

    public StatusResolutionCallback(final IxdadexBleConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Status r) {
        final Status s = r.getStatus();
        // Resolution required: let the user resolve it
        if (s.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                    // A SendIntentException from the launch is swallowed, so the status stays
                    // unresolved and the user sees no message.
                    s.startResolutionForResult(fragment.getActivity(), 2);
                }
            } catch (IntentSender.SendIntentException e) {
                /* Ignore */
            }
        }
    }
}
