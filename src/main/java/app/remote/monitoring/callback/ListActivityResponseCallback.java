package app.remote.monitoring.callback;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.remote_monitoring.ui.RemoteMonitoringListActivity;

/**
 * Cache callback for the remote monitoring list activity's request.
 *
 * <p>Cached and live responses are both passed to
 * RemoteMonitoringListActivity.parseModels(); live errors are ignored.
 *
 * @see RemoteMonitoringListActivity
 * @see CachedApiService.CacheCallback
 */
public class ListActivityResponseCallback implements CachedApiService.CacheCallback {

    /**
     * Activity receiving the responses.
     */
    public final RemoteMonitoringListActivity listActivity;

    /**
     * Constructs response callback with list activity reference.
     *
     * @param listActivity RemoteMonitoringListActivity instance to handle responses
     */
    public ListActivityResponseCallback(RemoteMonitoringListActivity listActivity) {
        // The activity is held for the lifetime of this callback, and parsed results go into it.
        this.listActivity = listActivity;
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
     * Passes the live response to RemoteMonitoringListActivity.parseModels().
     *
     * @param responseString raw JSON response string from API
     */
    @Override
    public void responseFromLive(String responseString) {
        // Live data goes through the same parser as cached data, so both fill the list the same
        // way.
        RemoteMonitoringListActivity.parseModels(listActivity, responseString);
    }

    /**
     * Passes the cached response to RemoteMonitoringListActivity.parseModels().
     *
     * @param responseFromCache JSON response string from local cache
     */
    @Override
    public void responseFromCache(String responseFromCache) {
        // Cached data is parsed like live data; a later live response is handled by the same
        // parser.
        RemoteMonitoringListActivity.parseModels(listActivity, responseFromCache);
    }
}
