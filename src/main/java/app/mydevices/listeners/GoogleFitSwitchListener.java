/*
 * Follows the same flow as GoogleFitSwitchClickListener but is driven by the switch's new checked
 * value instead of the stored flag. Checking requests permissions with code 100, then either
 * continues to googleFitManager.checkPermissions() or turns the switch back off. Unchecking calls
 * resetGoogleFitState(false).
 */
package app.mydevices.listeners;

import android.util.Log;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.switchview.Switch;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/** Google Fit switch check listener */
public class GoogleFitSwitchListener implements Switch.OnCheckListener {
    public final MyDevicesActivity activity;

    public GoogleFitSwitchListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(Switch view, boolean checked) {
        if (checked) {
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
