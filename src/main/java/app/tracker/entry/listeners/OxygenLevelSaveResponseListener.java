/*
 * Handles the live response to an oxygen level save with no model update. On a true status it runs
 * the shared success handler, sets an OK result with an empty intent and opens the tracker graph.
 * A false status or a live error sets canSubmit again so the entry can be resent. Cached responses
 * are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;

import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

public class OxygenLevelSaveResponseListener implements CachedApiService.CacheCallback {
    public final AddOxygenLevelTrackerEntry entry;

    public OxygenLevelSaveResponseListener(AddOxygenLevelTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void responseFromCache(String responseText) {}

    @Override
    public void responseFromLive(String responseText) {
        try {
            JSONObject result = new JSONObject(responseText);
            // A body without a status key returns silently and leaves canSubmit unchanged. So does
            // any parse exception, through the empty catch below.
            if (!result.has("status")) {
                return;
            }

            // if response is success
            if (result.optBoolean("status")) {
                ResourceUtils.handleSuccessResponse(responseText, entry);

                Intent intent = new Intent();
                // The result intent carries no extras, unlike the listener that returns the
                // updated model.
                entry.setResult(Activity.RESULT_OK, intent);
                entry.openTrackerGraph();
            }
            // if response is not success
            else {
                // A false status lets the user submit again.
                entry.canSubmit = true;
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void responseFromLiveError(String error) {
        entry.canSubmit = true;
    }
}
