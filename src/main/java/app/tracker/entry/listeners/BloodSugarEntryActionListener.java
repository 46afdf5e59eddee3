/*
 * Connects the blood sugar entry screen's toolbar to that activity. Back asks
 * activity.confirmExit, the menu action calls the static saveEntry with the activity, and the menu
 * item opens MyDeviceFAQActivity. A search submission does nothing here.
 */
package app.tracker.entry.listeners;

import android.content.Intent;

import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDeviceFAQActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarEntryActionListener implements ToolbarController.ToolbarListener {

    public final AddBloodSugerTrackerEntry activity;

    public BloodSugarEntryActionListener(AddBloodSugerTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchSubmit(String query) {

    }
    @Override
    public void onBack() {
        activity.confirmExit();
    }

    @Override
    public void onMenuClick() {
        AddBloodSugerTrackerEntry.saveEntry(activity);
    }

    @Override
    public void onMenuItemClick() {
        // Goes through AppUtils.startActivityDebounced rather than a direct startActivity, and
        // sends the integer extra "context" set to 159 for the FAQ screen to read.
        AppUtils.startActivityDebounced(activity, new Intent(activity, MyDeviceFAQActivity.class)
                .putExtra("context", 159));
    }


}
