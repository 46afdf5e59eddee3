package app.obrilio.adapter;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

/**
 * Reloads the appointment list after a successful live reply. presenter.activity must be a
 * ObriLioListActivity or the cast throws.
 */
public class VideoListRefreshListener implements CachedApiService.CacheCallback {

    public final ObriLioAdapter presenter;

    public VideoListRefreshListener(ObriLioAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        ((ObriLioListActivity) presenter.activity).loadAppointments(false, false, true);
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
