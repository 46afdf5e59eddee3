/*
 * Handles the packages-info result for the remote monitoring dashboard by picking the care package
 * subscription to display. If the first subscription is missing or has no package id, it schedules
 * setup, sets the default title and shows an empty status. Otherwise it takes the first
 * subscription whose package id matches the dashboard's packageId, ignoring case, or falls back to
 * the first one. It stores the choice as selectedPackage and hands the result to onPackagesLoaded,
 * printing and swallowing any exception.
 */
package remote.monitoring.dashboard;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.RemoteMonitoringOnDashboard;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.models.PackagesInfoForUser;

import java.util.Iterator;
import java.util.Objects;

import app.monitoring.packages.PackagesInfoRepository;

public class RemoteDashboardPackagesCallback implements PackagesInfoRepository.PackagesCallback {
    public final RemoteMonitoringOnDashboard dashboard;

    @Override
    public void onSuccess(Object packagesInfoForUser) {
        PackagesInfoForUser data = (PackagesInfoForUser) packagesInfoForUser;
        try {
            // No usable subscription: reset the screen and show the empty state
            if (data == null || data.getCcPackageSubscriptionList() == null || data.getCcPackageSubscriptionList().isEmpty() || data.getCcPackageSubscriptionList().get(0) == null || data.getCcPackageSubscriptionList().get(0).getContinuousCarePackage() == null || data.getCcPackageSubscriptionList().get(0).getContinuousCarePackage().getCcPackageId() == null) {
                RemoteMonitoringOnDashboard remoteMonitoringOnDashboard = this.dashboard;
                int i = RemoteMonitoringOnDashboard.DEFAULT_VALUE;
                remoteMonitoringOnDashboard.scheduleSetup();
                this.dashboard.header.setTitle(R.string.health_line_title);
                this.dashboard.showStatus(217);
                return;
            }
            // Prefer the subscription matching the current package id
            CCPackageModel cCPackage = null;
            Iterator<CCPackageSubscriptionModel> it = data.getCcPackageSubscriptionList().iterator();
            while (true) {
                if (it.hasNext()) {
                    CCPackageSubscriptionModel ccSubscription = it.next();
                    // For example, packageId "pkg1" matches a subscription id "PKG1". Entries with
                    // a null package or id are skipped, and the loop stops at the first match.
                    if (ccSubscription.getContinuousCarePackage() != null && ccSubscription.getContinuousCarePackage().getCcPackageId() != null && ccSubscription.getContinuousCarePackage().getCcPackageId().equalsIgnoreCase(this.dashboard.packageId)) {
                        cCPackage = ccSubscription.getContinuousCarePackage();
                        // Only a matched package gets its subscription's trackables copied in; the
                        // fallback package keeps whatever trackables it already carries.
                        cCPackage.setTrackables(ccSubscription.getTrackables());
                        int remainingQuestionsCount = ccSubscription.getRemainingQuestionsCount();
                        Objects.requireNonNull(this.dashboard);
                        break;
                    }
                } else {
                    break;
                }
            }
            // Fall back to the first subscription
            if (cCPackage == null) {
                cCPackage = data.getCcPackageSubscriptionList().get(0).getContinuousCarePackage();
                // The fallback's id replaces packageId so that it names the package now shown.
                this.dashboard.packageId = cCPackage.getCcPackageId();
            }
            this.dashboard.selectedPackage = cCPackage;
            int num_packages = data.getCcPackageSubscriptionList().size();
            this.dashboard.onPackagesLoaded(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
    }

    public RemoteDashboardPackagesCallback(RemoteMonitoringOnDashboard remoteMonitoringOnDashboard) {
        this.dashboard = remoteMonitoringOnDashboard;
    }
}
