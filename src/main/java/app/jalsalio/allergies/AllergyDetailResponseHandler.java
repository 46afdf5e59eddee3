package app.jalsalio.allergies;

import android.view.View;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergyDetailViewActivity;

/**
 * Handles the allergy history response for the detail page.
 *
 * <p>The history helper shows the entries and returns their count;
 * the history layout is hidden when there are none.
 */
public class AllergyDetailResponseHandler implements CachedApiService.CacheCallback {

    public final AllergyDetailViewActivity activity;

    public AllergyDetailResponseHandler(AllergyDetailViewActivity activity) {
        this.activity = activity;
    }

    /** Cached responses are not shown. */
    @Override
    public void responseFromCache(String response) {
        // The cached response is read but not displayed.
        String tag = activity.tag;
    }

    /** Count history entries and toggle visibility of the history layout. */
    @Override
    public void responseFromLive(String response) {
        String tag = activity.tag;
        int count = activity.historyHelper.loadHistory(response);
        // The history section is shown only when the helper reports at least one entry.
        activity.historyLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Live error — do nothing. */
    @Override
    public void responseFromLiveError(String response) {
    }
}
