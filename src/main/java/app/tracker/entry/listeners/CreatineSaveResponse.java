/*
 * Handles the server's reply to a creatine save. With status true, it passes the raw reply to the
 * shared success handler, sets RESULT_OK with an empty intent and finishes the screen. With status
 * false or a live error, it sets submitEnabled back to true so another submit is allowed.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCreatineTrackerEntry;

import org.json.JSONObject;

public class CreatineSaveResponse implements CachedApiService.CacheCallback {
    public final AddCreatineTrackerEntry entry;

    public CreatineSaveResponse(AddCreatineTrackerEntry entry) {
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
            // A reply lacking the status key leaves submitEnabled untouched and the screen open.
            if (responseJson.has("status")) {
                if (responseJson.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entry);
                    Intent resultIntent = new Intent();
                    entry.setResult(Activity.RESULT_OK, resultIntent);
                    entry.finish();
                } else {
                    entry.submitEnabled = true;
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        entry.submitEnabled = true;
    }
}
