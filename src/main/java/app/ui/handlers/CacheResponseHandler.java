package app.ui.handlers;

import android.app.Activity;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

/**
 * Treats cached and live responses the same way. Each response is stored in the static
 * AppUtils.pendingValue, saved as metadata through ContinuousCarePrefs, and then passed to
 * AppUtils.saveServiceSettings. A live error changes nothing here.
 */
public class CacheResponseHandler implements CachedApiService.CacheCallback {
    public final Activity activity;

    public CacheResponseHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        AppUtils.pendingValue = response;
        ContinuousCarePrefs.setMetadata(activity, response);
        AppUtils.saveServiceSettings(activity, AppUtils.pendingValue);
    }

    @Override
    public void responseFromLive(String response) {
        AppUtils.pendingValue = response;
        ContinuousCarePrefs.setMetadata(activity, response);
        AppUtils.saveServiceSettings(activity, AppUtils.pendingValue);
    }

    @Override
    public void responseFromLiveError(String error) {

    }
}
