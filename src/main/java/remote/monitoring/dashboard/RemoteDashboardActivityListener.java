/*
 * Relays toolbar events for the remote monitoring dashboard: back finishes the screen, and item
 * clicks and search submissions do nothing.
 */
package remote.monitoring.dashboard;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.RemoteMonitoringOnDashboard;

import java.util.Objects;

import app.toolbar.ToolbarController;

public class RemoteDashboardActivityListener implements ToolbarController.ToolbarListener {
    public final RemoteMonitoringOnDashboard dashboard;

    @Override
    public void onMenuClick() {
        RemoteMonitoringOnDashboard remoteMonitoringOnDashboard = this.dashboard;
        // This only checks the monitoring fragment and throws NullPointerException while it is
        // still null; a menu click has no other effect.
        Objects.requireNonNull(remoteMonitoringOnDashboard.monitoringFragment);
    }

    public RemoteDashboardActivityListener(RemoteMonitoringOnDashboard remoteMonitoringOnDashboard) {
        this.dashboard = remoteMonitoringOnDashboard;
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
