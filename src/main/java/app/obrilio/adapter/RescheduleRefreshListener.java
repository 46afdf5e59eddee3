package app.obrilio.adapter;

import app.net.upload.CachedApiService;
import app.home.listeners.ObriLioListFragment;

/**
 * Reloads the fragment's list on any live reply. presenter.host must be a
 * ObriLioListFragment or the cast throws.
 */
public class RescheduleRefreshListener implements CachedApiService.CacheCallback {

    public final ObriLioAdapter presenter;

    public RescheduleRefreshListener(ObriLioAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        ((ObriLioListFragment) presenter.host).loadAppointments(false, false, true);
    }

    @Override
    public void responseFromLiveError(String response) {
    }
}
