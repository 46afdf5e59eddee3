/*
 * Receives the cached, live and failed responses of a CachedApiService call, and does nothing with
 * any of them beyond reading the fragment's TAG; the fragment passed in is not kept.
 */
package app.obrilio.ui;

import app.net.upload.CachedApiService;

public class SilentResponseCallback
implements CachedApiService.CacheCallback {
    public SilentResponseCallback(ObriLioFragment obriLioFragment) {
    }

    @Override
    public void responseFromCache(String response) {
        String tag = ObriLioFragment.TAG;
    }

    @Override
    public void responseFromLive(String response) {
        String tag = ObriLioFragment.TAG;
    }

    @Override
    public void responseFromLiveError(String response) {
        String tag = ObriLioFragment.TAG;
    }
}
