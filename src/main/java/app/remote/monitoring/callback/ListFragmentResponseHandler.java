package app.remote.monitoring.callback;

import app.net.upload.CachedApiService;

/**
 * Cache callback for the remote monitoring list fragment's request.
 *
 * <p>Cached and live responses are both passed to
 * RemoteMonitoringListFragment.parseMonitoringList(); live errors are ignored.
 *
 * @see RemoteMonitoringListFragment
 * @see CachedApiService.CacheCallback
 */
public class ListFragmentResponseHandler implements CachedApiService.CacheCallback {

    /**
     * Fragment receiving the responses.
     */
    public final RemoteMonitoringListFragment fragment;

    /**
     * Constructs response handler with fragment reference.
     *
     * @param fragment RemoteMonitoringListFragment instance to handle responses
     */
    public ListFragmentResponseHandler(RemoteMonitoringListFragment fragment) {
        // The fragment is held for the lifetime of this handler, and parsed results go into its
        // models.
        this.fragment = fragment;
    }

    /**
     * Handles live API response error. Ignored.
     *
     * @param err error message from API request
     */
    @Override
    public void responseFromLiveError(String err) {

    }

    /**
     * Passes the live response to RemoteMonitoringListFragment.parseMonitoringList().
     *
     * @param responseString raw JSON response string from API
     */
    @Override
    public void responseFromLive(String responseString) {
        // Live data goes through the same parser as cached data.
        RemoteMonitoringListFragment.parseMonitoringList(fragment, responseString);
    }

    /**
     * Passes the cached response to RemoteMonitoringListFragment.parseMonitoringList().
     *
     * @param responseFromCache JSON response string from local cache
     */
    @Override
    public void responseFromCache(String responseFromCache) {
        // Cached data is parsed like live data. A live response arriving afterwards clears the
        // list only when its status is true.
        RemoteMonitoringListFragment.parseMonitoringList(fragment, responseFromCache);
    }
}
