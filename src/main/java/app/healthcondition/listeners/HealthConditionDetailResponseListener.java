package app.healthcondition.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionDetailViewActivity;

import app.net.upload.CachedApiService;

/**
 * Passes the live detail response to the history section and shows the history layout
 * only when it has entries.
 *
 * activity: the host HealthConditionDetailViewActivity receiving the history section and visibility.
 */
public class HealthConditionDetailResponseListener implements CachedApiService.CacheCallback {
    public final HealthConditionDetailViewActivity activity;

    public HealthConditionDetailResponseListener(HealthConditionDetailViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Cached detail responses do not update the history section.
     */
    @Override public void responseFromCache(String response) {
        String tag = this.activity.simpleClassName ;
    }

    @Override public void responseFromLive(String response) {
        String tag = this.activity.simpleClassName;

        // The count returned by the history section decides visibility; zero entries hide the
        // layout with GONE so it takes no space.
        int count = this.activity.historySection.loadHistory(response);
        this.activity.historyLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override public void responseFromLiveError(String error) {}
}
