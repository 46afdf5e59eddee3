/*
 * Handles a tap on the Google Fit switch by reading the saved enabled flag rather than the
 * switch's checked state. When the flag is off, it requests the required permissions with code
 * 100. If they are already held it has googleFitManager check its own permissions; otherwise it
 * unchecks the switch. When the flag is on, it calls resetGoogleFitState(false).
 */
package app.mydevices.listeners;

import android.util.Log;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/* Google Fit switch click listener */
public class GoogleFitSwitchClickListener implements View.OnClickListener {
    public final MyDevicesActivity activity;

    public GoogleFitSwitchClickListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ContinuousCarePrefs.getGoogleFitEnabled(activity)) {
            if (BaseActivity.checkNeededPermissions(
                    activity, MyDevicesActivity.getRequiredPermissions(),
                    100
            )) {
                Log.e("GFI", "initialization: ok ");
                activity.googleFitManager.checkPermissions();
            } else {
                activity.googleFitSwitch.setChecked(false);
            }
        } else {
            activity.resetGoogleFitState(false);
        }
    }
}
