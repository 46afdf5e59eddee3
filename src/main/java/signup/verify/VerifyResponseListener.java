/*
 * Receives the live reply to the merge request posted by VerifyDialogCallback.positiveClicked and
 * hands it to handleLoginResponse; cached replies and live errors are ignored, so a failed request
 * leaves the activity open.
 */
package signup.verify;

import app.net.upload.CachedApiService;

public class VerifyResponseListener implements CachedApiService.CacheCallback {
    public final VerifyDialogCallback callback;

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLiveError(String error) {
    }

    public VerifyResponseListener(VerifyDialogCallback verifyDialogCallback) {
        this.callback = verifyDialogCallback;
    }

    @Override
    public void responseFromLive(String response) {
        VerifyDialogCallback.handleLoginResponse(this.callback, response);
    }
}
