/*
 * Passes CachedApiService results to a TalteViaActivity, where TalteViaActivity.handleResponse
 * parses each body. Successful parses and live errors both stop the swipe-refresh spinner.
 */
package app.health.networks.activity;

import com.privonex.health.hppatient.fragments.TalteVia.ui.health_network_activity.TalteViaActivity;

import app.net.upload.CachedApiService;

/**
 * Feeds cached and live network responses into TalteViaActivity.
 */
public class ActivityResponseCallback implements CachedApiService.CacheCallback {
    public final TalteViaActivity activity;

    public ActivityResponseCallback(TalteViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String s) {
        try {
            // A cached body shorter than 100 characters is not parsed. loadNetworks(true, false,
            // false) is called instead, and the spinner is left as it is.
            if (s.length() < 100) {
                activity.loadNetworks(true, false, false);
            } else {
                TalteViaActivity.handleResponse(activity, s);
                activity.swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLive(String s) {
        try {
            TalteViaActivity.handleResponse(activity, s);
            activity.swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String s) {
        // Keeps maxCount at least 24 and at least the number of items already shown. For example,
        // 10 items gives 24 and 30 items gives 30.
        activity.maxCount = Math.max(24, activity.networkList.size());
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
