/*
 * Fills the vaccination detail screen's history section from the detail response. Only the live
 * response is used: the history holder parses the body and returns an entry count, and the history
 * layout is shown for a count above zero and hidden for 0. Cached responses and live errors change
 * nothing.
 */
package app.jalsalio.vaccination.ui;

import android.view.View;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationDetailViewActivity;

public class VaccinationDetailLoadListener implements CachedApiService.CacheCallback {
    public final VaccinationDetailViewActivity activity;

    @Override
    public void responseFromCache(String responseBody) {
        String tag = activity.tag;
    }

    @Override
    public void responseFromLive(String responseBody) {
        String tag = activity.tag;
        int historyCount = activity.historyHolder.loadHistory(responseBody);
        activity.historyLayout.setVisibility(historyCount > 0 ? View.VISIBLE : View.GONE);
    }

    public VaccinationDetailLoadListener(VaccinationDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromLiveError(String error) {
    }
}
