/*
 * Routes toolbar events to the blood-pressure entry activity's fragments, and each action first
 * checks its fragment is non-null and added. The menu action submits through the entry fragment.
 * The menu item either starts or stops a BLE scan on the pairing fragment or, failing that, opens
 * the device FAQ screen. Back goes to the activity's handleBackPress.
 */
package tracker.bloodpressure.entry;

import android.content.Intent;

import app.ble.ixdadex.connection.IxdadexConnectionFragment;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDeviceFAQActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity.AddBloodPressureTrackerEntry;

/** Forwards blood-pressure toolbar actions back to the host activity. */
public class BloodPressureEntryCallbacks implements ToolbarController.ToolbarListener {

    public final AddBloodPressureTrackerEntry activity;

    public BloodPressureEntryCallbacks(AddBloodPressureTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
        if (activity.entryFragment != null && activity.entryFragment.isAdded()) {
            activity.entryFragment.validateAndSubmit();
        }
    }

    @Override
    public void onMenuItemClick() {
        if (activity.pairingFragment != null && activity.pairingFragment.isAdded()) {
            IxdadexConnectionFragment pairingFragment = activity.pairingFragment;
            // The pairing fragment takes precedence over the entry fragment. Its header icon
            // decides the action: the start icon sets state 4, the stop icon state 7, and any
            // other icon does nothing.
            switch (pairingFragment.headerIconRes) {
                case R.drawable.start_ble_scan:
                    pairingFragment.setState(4);
                    break;
                case R.drawable.stop_ble_scan:
                    pairingFragment.setState(7);
                    break;
            }
        } else if (activity.entryFragment != null && activity.entryFragment.isAdded()) {
            Intent i = new Intent(activity, MyDeviceFAQActivity.class);
            // The FAQ screen receives context extra 158 and is started through the debounced
            // helper.
            i.putExtra("context", 158);
            AppUtils.startActivityDebounced(activity, i);
        }
    }

    @Override
    public void onBack() {
        activity.handleBackPress();
    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
