/*
 * Receives the live reply to the start-as-fresh-user request posted by
 * VerifyDialogCallback.negativeClicked and passes it to handleLoginResponse; cached replies and
 * live errors are ignored and change nothing.
 */
package signup.verify;

import app.net.upload.CachedApiService;

public class VerifyResponseListenerAlt implements CachedApiService.CacheCallback {
    public final VerifyDialogCallback callback;

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLiveError(String error) {
    }

    public VerifyResponseListenerAlt(VerifyDialogCallback verifyDialogCallback) {
        this.callback = verifyDialogCallback;
    }

    @Override
    public void responseFromLive(String response) {
        VerifyDialogCallback.handleLoginResponse(this.callback, response);
    }
}
