/*
 * Opens the trackable picker of the remote dashboard's tracker log when the update button is
 * tapped. The tap is ignored while the monitoring fragment is null or its summary fragment is not
 * a TrackerLogFragment. Any exception is printed and swallowed.
 */
package remote.monitoring.dashboard;

import android.view.View;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.RemoteMonitoringOnDashboard;

import app.monitoring.questions.TrackerLogFragment;

public class RemoteDashboardUpdateClickListener implements View.OnClickListener {
    public final RemoteMonitoringOnDashboard dashboard;

    @Override
    public void onClick(View view) {
        try {
            if (this.dashboard.monitoringFragment != null && (this.dashboard.monitoringFragment.summaryFragment instanceof TrackerLogFragment)) {
                TrackerLogFragment logFragment = (TrackerLogFragment) this.dashboard.monitoringFragment.summaryFragment;
                logFragment.showTrackableDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RemoteDashboardUpdateClickListener(RemoteMonitoringOnDashboard remoteMonitoringOnDashboard) {
        this.dashboard = remoteMonitoringOnDashboard;
    }
}
