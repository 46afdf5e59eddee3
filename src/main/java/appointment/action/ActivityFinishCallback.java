package appointment.action;

import android.app.Activity;

import app.net.upload.CachedApiService;

/**
 * Callback that finishes the hosting activity after a successful API call.
 * Used by delete operations to dismiss the current screen.
 */
public class ActivityFinishCallback implements CachedApiService.CacheCallback {

    public final Activity activity;

    public ActivityFinishCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Cache delivery is ignored so a stale cached reply cannot close the screen.
     */
    @Override
    public void responseFromCache(String response) {
        // no-op
    }

    @Override
    public void responseFromLive(String response) {
        // Finishing happens only on a live response; errors leave the screen open.
        activity.finish();
    }

    @Override
    public void responseFromLiveError(String response) {
        // no-op
    }
}
