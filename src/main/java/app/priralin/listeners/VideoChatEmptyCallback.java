/*
 * A callback for requests whose reply does not matter: cache, live and error responses all do
 * nothing.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

import app.net.upload.CachedApiService;

public class VideoChatEmptyCallback implements CachedApiService.CacheCallback {
    public VideoChatEmptyCallback(VideoChatWindowActivity activity) {}
    @Override
    public void responseFromCache(String result) {}
    @Override
    public void responseFromLive(String result) {}
    @Override
    public void responseFromLiveError(String error) {}
}
