/*
 * Handles the new dashboard's bottom-bar buttons by forwarding each tap to a child of the
 * monitoring fragment. The update-tracker button opens the tracker log's trackable picker, and the
 * ask-question button starts a question through the questions tab. Taps from any other view are
 * ignored. Each branch does nothing if the needed fragment is missing or of another type, and it
 * prints and swallows any exception.
 */
package remote.monitoring.dashboard;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

import app.monitoring.questions.MonitoringQuestionsFragment;
import app.monitoring.questions.TrackerLogFragment;

public class NewDashboardUpdateClickListener implements View.OnClickListener {
    public final NewRemoteMonitoringOnDashboard dashboard;

    @Override
    public void onClick(View view) {
        // The listener is shared by the bottom bar's update-tracker and ask-question buttons.
        if (view.getId() == R.id.btnUpdateTracker) {
            try {
                // The instanceof test also rejects a null summary fragment, so the tap is ignored
                // until the tracker log is in place.
                if (this.dashboard.monitoringFragment != null && (this.dashboard.monitoringFragment.summaryFragment instanceof TrackerLogFragment)) {
                    TrackerLogFragment logFragment = (TrackerLogFragment) this.dashboard.monitoringFragment.summaryFragment;
                    logFragment.showTrackableDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.btnAskQuestion) {
            try {
                // Asks the selected plan's team, as the questions tab's button does; the pager keeps
                // that tab created from the start, whichever tab shows.
                if (this.dashboard.monitoringFragment != null && (this.dashboard.monitoringFragment.questions instanceof MonitoringQuestionsFragment)) {
                    ((MonitoringQuestionsFragment) this.dashboard.monitoringFragment.questions).onAskClicked();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NewDashboardUpdateClickListener(NewRemoteMonitoringOnDashboard newRemoteMonitoringOnDashboard) {
        this.dashboard = newRemoteMonitoringOnDashboard;
    }
}
