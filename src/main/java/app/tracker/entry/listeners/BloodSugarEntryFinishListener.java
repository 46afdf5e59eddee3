/*
 * Handles the live reply to a blood sugar save where no entry data is read back. A true status
 * runs ResourceUtils.handleSuccessResponse, sets RESULT_OK with an empty intent and calls
 * activity.finishAfterSave. A false status or a network error sets readyToSave to true. Replies
 * with no status, replies that fail to parse and cached replies are all ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

import org.json.JSONObject;

public class BloodSugarEntryFinishListener implements CachedApiService.CacheCallback {
    public final AddBloodSugerTrackerEntry activity;

    public BloodSugarEntryFinishListener(AddBloodSugerTrackerEntry activity) {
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

                    Intent intent = new Intent();
                    // The intent carries no extras, unlike BloodSugarEntryDataListener, so the
                    // caller learns only the result code.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finishAfterSave();
                } else {
                    activity.readyToSave = true;
                }
            }
        } catch (Exception ignored) { }
    }

    @Override
    public void responseFromLiveError(String liveResponse) { activity.readyToSave = true; }
}
