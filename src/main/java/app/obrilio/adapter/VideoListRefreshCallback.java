/*
 * Reloads the appointment list through the ObriLioListActivity whenever a live reply arrives,
 * without reading the reply, so any live response triggers a refresh; cached and error replies are
 * ignored.
 */
package app.obrilio.adapter;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public class VideoListRefreshCallback implements CachedApiService.CacheCallback {

    public final ObriLioAdapter presenter;

    public VideoListRefreshCallback(ObriLioAdapter presenter) {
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
