/*
 * Toolbar listener for MonitoringListActivity: the back action closes the activity via finish(),
 * while menu, search submit and menu item events are accepted and ignored.
 */
package app.monitoring.callbacks;

import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringListActivity;

import app.toolbar.ToolbarController;

public class MonitoringListCallback implements ToolbarController.ToolbarListener {

    public final MonitoringListActivity activity;

    public MonitoringListCallback(MonitoringListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    /**
     * Left empty, so a menu tap does nothing on this screen.
     */
    @Override
    public void onMenuClick() {
    }

    @Override
    public void onSearchSubmit(String substring) {
    }

    @Override
    public void onMenuItemClick() {
    }
}
