/*
 * Handles the live reply to an exercise submission where no entry data is read back. A true status
 * runs ResourceUtils.handleSuccessResponse, sets RESULT_OK with an intent that has no extras and
 * finishes the activity. A false status or a network error sets canSubmit to true. Replies with no
 * status, parse failures and cached replies are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddExerciseTrackerEntry;

import org.json.JSONObject;

public class ExerciseEntryFinishListener implements CachedApiService.CacheCallback {
    public final AddExerciseTrackerEntry activity;

    public ExerciseEntryFinishListener(AddExerciseTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String cachedResponse) {

    }

    @Override
    public void responseFromLive(String liveResponse) {

        try {
            JSONObject respoBodyJson = new JSONObject(liveResponse);

            if (respoBodyJson.has("status")) {
                if (respoBodyJson.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(liveResponse, this.activity);
                    // The empty intent gives the caller only the RESULT_OK code, not the saved
                    // log.
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    activity.canSubmit = true;
                }
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String liveResponse) {
        activity.canSubmit = true;
    }
}
