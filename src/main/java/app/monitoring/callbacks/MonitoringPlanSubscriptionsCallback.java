/*
 * Toolbar listener for MonitoringPlanSubscriptionsActivity: onBack ends the activity with
 * finish(), and the menu, search and menu-item callbacks exist only to satisfy
 * ToolbarController.ToolbarListener and do nothing.
 */
package app.monitoring.callbacks;

import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanSubscriptionsActivity;

import app.toolbar.ToolbarController;

public class MonitoringPlanSubscriptionsCallback implements ToolbarController.ToolbarListener {

    public final MonitoringPlanSubscriptionsActivity activity;

    public MonitoringPlanSubscriptionsCallback(MonitoringPlanSubscriptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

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
