/*
 * Relays toolbar events for the new remote monitoring dashboard: back finishes the screen, and
 * item clicks and search submissions do nothing.
 */
package remote.monitoring.dashboard;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

import java.util.Objects;

import app.toolbar.ToolbarController;

public class NewDashboardActivityListener implements ToolbarController.ToolbarListener {
    public final NewRemoteMonitoringOnDashboard dashboard;

    @Override
    public void onMenuClick() {
        NewRemoteMonitoringOnDashboard newRemoteMonitoringOnDashboard = this.dashboard;
        // This only checks the monitoring fragment and throws NullPointerException while it is
        // still null; a menu click has no other effect.
        Objects.requireNonNull(newRemoteMonitoringOnDashboard.monitoringFragment);
    }

    public NewDashboardActivityListener(NewRemoteMonitoringOnDashboard newRemoteMonitoringOnDashboard) {
        this.dashboard = newRemoteMonitoringOnDashboard;
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onBack() {
        this.dashboard.finish();
    }

    @Override
    public void onSearchSubmit(String query) {
    }
}
