/*
 * Callback for a cancel-appointment request: once the live server reply arrives it has the
 * adapter's host fragment reload its appointments, while cached replies and live errors do
 * nothing.
 */
package app.obrilio.adapter;

import app.home.listeners.ObriLioListFragment;
import app.net.upload.CachedApiService;

public class ArchiveResponseListener implements CachedApiService.CacheCallback {

    public final ObriLioAdapter adapter;

    public ArchiveResponseListener(ObriLioAdapter consultationAdapter) {
        this.adapter = consultationAdapter;
    }

    @Override
    public void responseFromCache(String response) {
    }

    /**
     * The adapter's host is cast here without a check, so it must be an ObriLioListFragment.
     */
    @Override
    public void responseFromLive(String response) {
        ((ObriLioListFragment) this.adapter.host).loadAppointments(false, false, true);
    }

    @Override
    public void responseFromLiveError(String error) {
    }
}
