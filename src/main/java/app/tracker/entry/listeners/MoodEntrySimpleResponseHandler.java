/*
 * Reply handler for a mood entry submission that returns no model. A live reply with a true
 * "status" runs the shared success handling and finishes the screen with RESULT_OK and an empty
 * intent. A false status or a live error re-enables submission through isSubmitAllowed. Cached
 * replies, replies without "status" and unparsable JSON leave the screen unchanged.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddMoodTrackerEntry;

import org.json.JSONObject;

public class MoodEntrySimpleResponseHandler  implements CachedApiService.CacheCallback {
    public final AddMoodTrackerEntry entry;

    public MoodEntrySimpleResponseHandler(AddMoodTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void responseFromCache(String json) {
    }

    @Override
    public void responseFromLive(String json) {
        try {
            JSONObject response = new JSONObject(json);
            if (response.has("status")) {
                boolean isSuccess = response.optBoolean("status");
                if (isSuccess) {

                    // The shared success handling runs before setResult and finish, while the
                    // screen is still open.
                    ResourceUtils.handleSuccessResponse(json,entry);
                    entry.setResult(Activity.RESULT_OK, new Intent());
                    entry.finish();
                } else {
                    entry.isSubmitAllowed = true;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String json) {
        entry.isSubmitAllowed = true;
    }
}
