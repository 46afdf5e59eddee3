/*
 * Connects toolbar actions to the health monitor tracker entry screen, and each action works
 * through its entryFragment. Back is forwarded only while the fragment is visible. The menu item
 * opens the device FAQ, and the menu button submits the entry; both run only while the fragment is
 * added.
 */
package app.trackers.nav;

import android.content.Intent;

import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDeviceFAQActivity;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;

public class MonitorEntryNavListener implements ToolbarController.ToolbarListener {
    public final HealthMonitorTrackerEntry entry;

    public MonitorEntryNavListener(HealthMonitorTrackerEntry entry) {
        this.entry = entry;
    }

    @Override public void onSearchSubmit(String query) {}

    /**
     * When the fragment is missing or hidden, back does nothing here.
     */
    @Override public void onBack() {
        HealthMonitorTrackerEntry l = entry;
        if (l.entryFragment != null && l.entryFragment.isVisible())
            l.entryFragment.onBackPressed();
    }

    /**
     * The FAQ launch is debounced so that repeated taps do not stack copies, and it passes context
     * code 158.
     */
    @Override public void onMenuItemClick() {
        if (entry.entryFragment != null && entry.entryFragment.isAdded())
            AppUtils.startActivityDebounced(entry,
                    new Intent(entry, MyDeviceFAQActivity.class)
                            .putExtra("context", 158));
    }

    @Override public void onMenuClick() {
        if (entry.entryFragment != null && entry.entryFragment.isAdded())
            entry.entryFragment.validateAndSubmit();
    }
}
