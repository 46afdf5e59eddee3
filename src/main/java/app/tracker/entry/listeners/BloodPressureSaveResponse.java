/*
 * Handles the server's reply to a blood pressure save. A live reply with status true passes the
 * raw reply to the shared success handler, sets RESULT_OK with an empty intent and finishes the
 * screen. A status of false, or a live error, sets the screen's enabled flag back to true so the
 * user can submit again.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodPresureTrackerEntry;

import org.json.JSONObject;

public class BloodPressureSaveResponse implements CachedApiService.CacheCallback {
    public final AddBloodPresureTrackerEntry entry;

    public BloodPressureSaveResponse(AddBloodPresureTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void responseFromCache(String response) {
        // No-op
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // A reply with no status key changes nothing and leaves the screen open.
            if (responseJson.has("status")) {
                if (responseJson.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entry);
                    Intent resultIntent = new Intent();
                    entry.setResult(Activity.RESULT_OK, resultIntent);
                    entry.finish();
                } else {
                    entry.enabled = true;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        entry.enabled = true;
    }
}
