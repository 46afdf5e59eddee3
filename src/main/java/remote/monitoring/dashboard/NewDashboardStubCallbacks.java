/*
 * Tab listener for the new dashboard's monitoring fragment that adds no behaviour; its constructor
 * ignores the dashboard it is given.
 */
package remote.monitoring.dashboard;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

import app.monitoring.fragment.MonitoringDashboardFragment;

public class NewDashboardStubCallbacks implements MonitoringDashboardFragment.TabChangeListener {
    public NewDashboardStubCallbacks(NewRemoteMonitoringOnDashboard dashboard) {}
}
