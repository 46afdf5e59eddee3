/*
 * Receives a Google Fit status string and updates the devices screen; matching is case-insensitive
 * and unrecognised values do nothing. CONNECTED shows the connected state, RECEIVED shows the sync
 * dialog carrying myTrackersIntent and refreshes the last-sync label, and EMPTY shows the no-data
 * message without an intent.
 */
package app.mydevices.listeners;

import android.view.View;

import app.journal.callback.StringCallback;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/* Google Fit auth-status callback */
public class GoogleFitStatusListener implements StringCallback {
    public final MyDevicesActivity activity;

    public GoogleFitStatusListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String code) {

        if (code.equalsIgnoreCase("CONNECTED")) {
            activity.showGoogleFitConnected();
        } else if (code.equalsIgnoreCase("RECEIVED")) {
            activity.showConnectDialog(
                    R.string.googlefit_sync_title,
                    R.string.googlefit_sync_text,
                    activity.myTrackersIntent);

            // The last-sync label for "all" is filled and shown only when a sync time has been
            // stored; otherwise its text and visibility stay as they were.
            if (!ContinuousCarePrefs.getGoogleFitLastSync(activity, "all")
                    .equals("")) {
                activity.googleFitLastSyncedText.setVisibility(View.VISIBLE);
                activity.googleFitLastSyncedText.setText(activity.googleFitManager.getLastSyncText("all"));
            }
        } else if (code.equalsIgnoreCase("EMPTY")) {
            activity.showConnectDialog(
                    R.string.googlefit_sync_title,
                    R.string.googlefit_sync_dialog_sync_no_data,
                    null);
        }
    }
}
