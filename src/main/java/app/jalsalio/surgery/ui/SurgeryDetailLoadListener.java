/*
 * Fills the surgery detail screen's history section from the detail response. Only the live
 * response is used: the history helper parses the body and returns an entry count. The history
 * layout is shown for a count above zero and hidden otherwise, so 0 entries hides it. Cached
 * responses and live errors change nothing.
 */
package app.jalsalio.surgery.ui;

import android.view.View;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresDetailViewActivity;

public class SurgeryDetailLoadListener implements CachedApiService.CacheCallback {
    public final SurgeriesProceduresDetailViewActivity activity;

    @Override
    public void responseFromCache(String responseBody) {
        String tag = activity.tag;
    }

    @Override
    public void responseFromLive(String responseBody) {
        String tag = activity.tag;
        int historyCount = activity.historyHelper.loadHistory(responseBody);
        activity.historyLayout.setVisibility(historyCount > 0 ? View.VISIBLE : View.GONE);
    }

    public SurgeryDetailLoadListener(SurgeriesProceduresDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromLiveError(String error) {
    }
}
