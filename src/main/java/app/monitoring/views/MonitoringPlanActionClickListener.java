/*
 * Click handler shared by the buttons of one row of MonitoringPlanListAdapter, holding that row's
 * subscription. It routes each tap by view id to one of the adapter's MonitoringPlanActions
 * callbacks and passes along the subscription's continuous care package.
 */
package app.monitoring.views;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;

import app.monitoring.plan.ui.MonitoringPlanListFragment;

public class MonitoringPlanActionClickListener implements View.OnClickListener {
    public final CCPackageSubscriptionModel subscription;

    public final MonitoringPlanListAdapter adapter;

    public MonitoringPlanActionClickListener(MonitoringPlanListAdapter adapter, CCPackageSubscriptionModel subscription) {
        this.adapter = adapter;
        this.subscription = subscription;
    }

    @Override
    public void onClick(View v) {
        // Four view ids are handled; a click from any other view falls through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.lytMonitoringPlanInfo:
                // Each case forwards only when the adapter's fragment is a
                // MonitoringPlanListFragment; with any other fragment the tap is dropped.
                if (adapter.activity instanceof MonitoringPlanListFragment) {
                    adapter.listener.onViewPlanInfo(subscription.getContinuousCarePackage());
                }
                break;
            case R.id.btnViewLog:
                if (adapter.activity instanceof MonitoringPlanListFragment) {
                    adapter.listener.onViewLog(subscription.getContinuousCarePackage());
                }
                break;
            case R.id.btnUpdateTracker:
                if (adapter.activity instanceof MonitoringPlanListFragment) {
                    adapter.listener.onUpdateTracker(subscription.getContinuousCarePackage());
                }
                break;
            case R.id.btnLearnMore:
                if (adapter.activity instanceof MonitoringPlanListFragment) {
                    adapter.listener.onLearnMore(subscription.getContinuousCarePackage());
                }
                break;
        }
    }
}
