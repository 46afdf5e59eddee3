/*
 * Toolbar listener for the FAQ screen whose only action is finishing the activity on back; search
 * submit, menu and menu-item events are ignored.
 */
package app.mydevices.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDeviceFAQActivity;

/* Faq activity toolbar listener */
public class FaqActivityListener implements ToolbarController.ToolbarListener {
    public final MyDeviceFAQActivity activity;

    public FaqActivityListener(MyDeviceFAQActivity activity) {
        this.activity = activity;
    }
    @Override public void onBack() { activity.finish(); }
    @Override public void onSearchSubmit(String query) {}
    @Override public void onMenuClick() {}
    @Override public void onMenuItemClick() {}
}
