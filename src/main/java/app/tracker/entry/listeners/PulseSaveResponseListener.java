/*
 * Handles the server reply to a pulse save when no entry data needs reading back. A true status
 * sets RESULT_OK with an empty intent and calls openTrackerLog. A false status or a network error
 * sets canSubmit so the user can try again.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;

import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

public class PulseSaveResponseListener implements CachedApiService.CacheCallback {
    public final AddPulseTrackerEntry entry;

    public PulseSaveResponseListener(AddPulseTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject respObj = new JSONObject(response);
            // Replies with no status key, or that fail to parse, leave the screen and canSubmit as
            // they are.
            if (respObj.has("status")) {
                if (respObj.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entry);
                    entry.setResult(Activity.RESULT_OK, new Intent());
                    entry.openTrackerLog();
                } else {
                    entry.canSubmit = true;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        entry.canSubmit = true;
    }

    @Override
    public void responseFromCache(String response) {

    }
}
