/*
 * Forwards the live response or live error of a CachedApiService load to the owning StreamActions
 * listener, if one is set when the callback fires. Cached responses are ignored, and unlike
 * ToggleResponseHandler it clears no in-progress flag.
 */
package app.stream.actions;

import app.net.upload.CachedApiService;

public class PlainResponseHandler implements CachedApiService.CacheCallback {
    public final StreamActions actions;

    public PlainResponseHandler(StreamActions actions) {
        this.actions = actions;
    }

    @Override
    public void responseFromCache(String cacheResponse) {
    }

    @Override
    public void responseFromLive(String response) {
        if (actions.listener != null) {
            actions.listener.onSuccess(response);
        }
    }

    @Override
    public void responseFromLiveError(String cacheResponse) {
        if (actions.listener != null) {
            actions.listener.onError(cacheResponse);
        }
    }
}
