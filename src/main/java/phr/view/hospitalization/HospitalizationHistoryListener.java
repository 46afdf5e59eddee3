/*
 * Passes a live history reply to the detail fragment's HistorySection and shows the history row
 * only when at least one event was drawn. Cached replies and errors change nothing.
 */
package phr.view.hospitalization;

import android.view.View;

import app.net.upload.CachedApiService;

public class HospitalizationHistoryListener implements CachedApiService.CacheCallback {

    public final HospitalizationDetailFragment fragment;

    public HospitalizationHistoryListener(HospitalizationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void responseFromCache(String result) {

    }

    @Override
    public void responseFromLive(String result) {
        int  historySize            = this.fragment.historySection.loadHistory(result);
        this.fragment.historyRow.setVisibility(historySize > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void responseFromLiveError(String result) {

    }
}
