package signup.verify;

import app.net.upload.CachedApiService;

/**
 * Handles only live responses to the merge-accounts request. Cached and error responses are
 * ignored.
 */
public class VerifyResponseListener implements CachedApiService.CacheCallback {
    public final VerifyDialogCallback callback;

    @Override
    public void responseFromCache(String str) {
    }

    @Override
    public void responseFromLiveError(String str) {
    }

    public VerifyResponseListener(VerifyDialogCallback verifyDialogCallback) {
        this.callback = verifyDialogCallback;
    }

    @Override
    public void responseFromLive(String str) {
        VerifyDialogCallback.handleLoginResponse(this.callback, str);
    }
}
