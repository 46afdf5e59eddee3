/*
 * Handles the live reply to a sleep entry save. A true status runs
 * ResourceUtils.handleSuccessResponse, sets RESULT_OK with an empty intent and finishes the
 * activity. A false status or a network error sets readyToSave to true and keeps the screen open.
 * Replies with no status, parse failures and cached replies change nothing.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

import org.json.JSONObject;

public class SleepEntryResponseListener implements CachedApiService.CacheCallback {
    public final AddSleepTrackerEntry activity;

    public SleepEntryResponseListener(AddSleepTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String cachedResponse) { }

    @Override
    public void responseFromLive(String liveResponse) {
        try {
            JSONObject respoBodyJson = new JSONObject(liveResponse);
            if (respoBodyJson.has("status")) {
                if (respoBodyJson.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(liveResponse, this.activity);

                    // No extras are added, so the caller receives only the result code and none of
                    // the saved values.
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    activity.readyToSave = true;
                }
            }
        } catch (Exception ignored) { }
    }

    @Override
    public void responseFromLiveError(String liveResponse) {
        activity.readyToSave = true;
    }
}
