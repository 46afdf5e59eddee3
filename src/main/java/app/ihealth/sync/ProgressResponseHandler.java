/*
 * Handles the result of an `IHealthSync` token request. A live response is passed to
 * `IHealthSync.onTokenResponse`, cached responses are ignored, and an error goes to the optional
 * listener before the auth dialog is closed.
 */
package app.ihealth.sync;

import app.net.upload.CachedApiService;

public class ProgressResponseHandler implements CachedApiService.CacheCallback {
    public final IHealthSync iHealthSync;

    public ProgressResponseHandler(IHealthSync iHealthSync) {
        this.iHealthSync = iHealthSync;
    }

    @Override
    public void responseFromLive(String response) {
        IHealthSync.onTokenResponse(this.iHealthSync, response);
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLiveError(String error) {
        if (this.iHealthSync.listener != null) {
            this.iHealthSync.listener.onFailure(error);
        }
        // The dialog is dismissed whether or not a listener is set.
        this.iHealthSync.authDialog.dismiss();
    }
}
