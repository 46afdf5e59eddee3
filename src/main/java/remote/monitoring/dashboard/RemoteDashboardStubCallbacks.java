/*
 * Tab selection listener for the remote dashboard's tabs fragment that adds no behaviour; the
 * constructor discards the dashboard it receives.
 */
package remote.monitoring.dashboard;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.RemoteMonitoringOnDashboard;

import app.monitoring.fragment.MonitoringTabsFragment;

public class RemoteDashboardStubCallbacks implements MonitoringTabsFragment.TabSelectionListener {
    public RemoteDashboardStubCallbacks(RemoteMonitoringOnDashboard remoteMonitoringOnDashboard) {}
}
