/*
 * Starts a sync through the activity's googleFitManager each time its control is tapped; this
 * listener does not handle the result.
 */
package app.mydevices.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/** Google Fit sync click listener */
public class GoogleFitSyncClickListener implements View.OnClickListener {
    public final MyDevicesActivity activity;

    public GoogleFitSyncClickListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.googleFitManager.startSync();
    }
}
