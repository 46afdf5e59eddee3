/*
 * Callback for like and unlike requests. On a live response or live error it flips the static
 * StreamActions.likeInProgress flag back, releasing the guard that likeItem set, then forwards the
 * text to the listener if one is set; cached responses change nothing.
 */
package app.stream.actions;

import app.net.upload.CachedApiService;

/// simple response handler but global _lock_
public class ToggleResponseHandler implements CachedApiService.CacheCallback {
    public final StreamActions actions;

    public ToggleResponseHandler(StreamActions actions) {
        this.actions = actions;
    }

    @Override
    public void responseFromCache(String cacheResponse) {
    }

    @Override
    public void responseFromLive(String response) {
        actions.likeInProgress = !actions.likeInProgress;
        if (actions.listener != null) {
            actions.listener.onSuccess(response);
        }
    }

    @Override
    public void responseFromLiveError(String cacheResponse) {
        actions.likeInProgress = !actions.likeInProgress;
        if (actions.listener != null) {
            actions.listener.onError(cacheResponse);
        }
    }
}
