/*
 * Handles the status returned after the location-issue button's settings check: when it says the
 * user must resolve something, the resolution is launched from the fragment's live activity. Other
 * status codes, and a failed launch, are ignored.
 */
package app.ble.ixdadex.connection;

import android.content.IntentSender;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class ResolutionResultListener implements ResultCallback<Status> {
    public final IxdadexConnectionFragment fragment;
    public ResolutionResultListener(IxdadexConnectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(Status locationSettingsResult) {
        Status clientStatus = locationSettingsResult.getStatus();
        // The user has to resolve the settings issue.
        if (clientStatus.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            try {
                if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                    // The outcome arrives in the activity's onActivityResult under request code 2,
                    // not in this fragment.
                    clientStatus.startResolutionForResult(fragment.getActivity(), 2);
                }
            } catch (IntentSender.SendIntentException e) {
                // Ignore the error.
            }
        }
    }
}
