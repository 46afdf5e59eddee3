/*
 * Handles the server reply to a thyroid save. A true status finishes the screen with RESULT_OK and
 * an empty result intent, while a false status or a live error sets canSubmit back to true.
 * Unparsable replies, replies without a status key, and cached replies change nothing.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddThyroidTrackerAdd;

import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

public class ThyroidSaveResponseListener implements CachedApiService.CacheCallback {

    public final AddThyroidTrackerAdd entryActivity;

    public ThyroidSaveResponseListener(AddThyroidTrackerAdd activity) {
        this.entryActivity = activity;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("status")) {
                if (object.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entryActivity);
                    // Unlike the thyroid entry response listener, no model or attachment flag is
                    // returned, so the caller learns only the result code.
                    entryActivity.setResult(Activity.RESULT_OK, new Intent());
                    entryActivity.finish();
                } else {
                    entryActivity.canSubmit = true;
                }
            }
        } catch (Exception e) {
            // Malformed responses are ignored
        }
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLiveError(String error) {
        entryActivity.canSubmit = true;
    }
}
