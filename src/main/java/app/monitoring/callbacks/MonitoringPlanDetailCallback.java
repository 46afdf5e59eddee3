/*
 * Toolbar listener for MonitoringPlanDetailActivity whose only active behavior is the back action,
 * which finishes that activity; menu, search and menu-item events have empty bodies.
 */
package app.monitoring.callbacks;

import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanDetailActivity;

import app.toolbar.ToolbarController;

public class MonitoringPlanDetailCallback implements ToolbarController.ToolbarListener {

    public final MonitoringPlanDetailActivity activity;

    public MonitoringPlanDetailCallback(MonitoringPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onMenuClick() {
    }

    /**
     * The submitted search text is ignored.
     */
    @Override
    public void onSearchSubmit(String substring) {
    }

    @Override
    public void onMenuItemClick() {
    }
}
