/*
 * Toolbar listener for MonitoringPlanInfoActivity; pressing back finishes the activity passed to
 * the constructor, and menu clicks, search submissions and menu item clicks fall through to empty
 * methods.
 */
package app.monitoring.callbacks;

import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanInfoActivity;

import app.toolbar.ToolbarController;

public class MonitoringPlanInfoCallback implements ToolbarController.ToolbarListener {

    public final MonitoringPlanInfoActivity activity;

    public MonitoringPlanInfoCallback(MonitoringPlanInfoActivity activity) {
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
