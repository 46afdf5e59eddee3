/*
 * Handles the live server reply to a skin entry submission. A true "status" runs the shared
 * success handling and finishes the screen with RESULT_OK and an empty intent. A false status or a
 * live error sets isNotSubmitting to true so the screen accepts another attempt. Cached replies,
 * replies without "status" and exceptions change nothing.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSkinTrackerEntry;

import org.json.JSONObject;

public class SkinEntryResponseHandler implements CachedApiService.CacheCallback {

    public final AddSkinTrackerEntry entry;

    public SkinEntryResponseHandler(AddSkinTrackerEntry entry) {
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
                    // The shared handling receives the raw reply and the screen before the result
                    // is set and the screen closes.
                    ResourceUtils.handleSuccessResponse(json,entry);

                    entry.setResult(Activity.RESULT_OK, new Intent());
                    entry.finish();
                } else {
                    entry.isNotSubmitting = true;
                }
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public void responseFromLiveError(String json) {
        // Sets the same flag as a false status, so network errors and rejected submissions both
        // allow a retry.
        entry.isNotSubmitting = true;
    }
}
