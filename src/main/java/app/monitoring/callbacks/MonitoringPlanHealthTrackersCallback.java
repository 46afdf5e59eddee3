/*
 * Connects the toolbar of MonitoringPlanHealthTrackersActivity to that screen: back finishes the
 * activity, and the other three toolbar events are no-ops, so nothing else reacts to them.
 */
package app.monitoring.callbacks;

import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanHealthTrackersActivity;

import app.toolbar.ToolbarController;

public class MonitoringPlanHealthTrackersCallback implements ToolbarController.ToolbarListener {

    /**
     * Held so onBack can finish this exact screen.
     */
    public final MonitoringPlanHealthTrackersActivity activity;

    public MonitoringPlanHealthTrackersCallback(MonitoringPlanHealthTrackersActivity activity) {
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
