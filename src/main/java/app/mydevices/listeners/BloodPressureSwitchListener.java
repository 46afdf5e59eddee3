/*
 * Reacts to the ixdadex blood pressure switch. It saves the switch state in preferences, colours
 * the connect button as enabled or disabled, and stores the state as the button's isViewActive
 * tag, which BloodPressureClickListener reads before opening the entry screen.
 */
package app.mydevices.listeners;

import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.switchview.Switch;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

import app.util.ResourceUtils;

/* Blood pressure device switch (ixdadex) */
public class BloodPressureSwitchListener implements Switch.OnCheckListener {
    public final MyDevicesActivity activity;

    public BloodPressureSwitchListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(Switch view, boolean checked) {
        ContinuousCarePrefs.setIxdadexHem9210Enabled(activity, checked);

        activity.ixdadexBPConnectButton.setTextColor(
                AppUtils.getColor(activity, checked ?
                                R.color.button_enabled
                                : R.color.button_disabled));

        activity.ixdadexBPConnectButton.setTag(R.id.isViewActive, checked);

        if (checked) {
            // When switched on without a Bluetooth adapter the method returns early, but the
            // preference and tag are already written above, so the button still counts as active.
            if (!ResourceUtils.hasBluetoothAdapter(activity)) {
                return;
            }
            if (!ResourceUtils.hasBluetoothLe(activity)) {
            }
        }
    }
}
