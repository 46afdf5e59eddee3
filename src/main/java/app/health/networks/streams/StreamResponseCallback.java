/*
 * Passes CachedApiService results to a StreamListFragment. A cached body is either applied or,
 * when too short, replaced by a live fetch. A live body is applied only while the fragment is
 * attached. An error cancels a pending refresh and stops the spinner.
 */
package app.health.networks.streams;

import app.net.upload.CachedApiService;

public class StreamResponseCallback implements CachedApiService.CacheCallback {
    public final StreamListFragment fragment;

    public StreamResponseCallback(StreamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void responseFromCache(String s) {
        try {
            if (fragment.getActivity() == null || !fragment.isAdded()) {
                return;
            }
            // A cached body under 100 characters is not parsed. fetchStreams(true, false, false)
            // asks for live data instead.
            if (s.length() < 100) {
                fragment.fetchStreams(true, false, false);
            } else {
                StreamListFragment.applyResponse(fragment, s);
                fragment.refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLive(String s) {
        try {
            if (fragment.getActivity() != null && fragment.isAdded()) {
                StreamListFragment.applyResponse(fragment, s);
                fragment.refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String s) {
        fragment.refreshPending = false;
        fragment.refreshLayout.setRefreshing(false);
    }
}
