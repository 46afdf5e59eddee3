/*
 * Handles the server reply to creating a cholesterol entry. A true status runs the shared success
 * handling, closes the screen with RESULT_OK and an empty intent, and a false status sets
 * canSubmit so the user can submit again; cached replies and live errors are ignored.
 */
package app.tracker.entry.listeners;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;

import org.json.JSONObject;

public class CholesterolCreateCallback implements CachedApiService.CacheCallback {
    public final AddCholesterolTrackerEntry entry;

    public CholesterolCreateCallback(AddCholesterolTrackerEntry entry) {
        this.entry = entry;
    }

    @Override public void responseFromCache(String response) {}
    @Override public void responseFromLive(String response) {
        try {
            JSONObject resp = new JSONObject(response);
            // Without a status key nothing happens, so canSubmit keeps whatever value it had
            // before the request.
            if (resp.has("status")) {
                if (resp.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, entry);

                    entry.setResult(Activity.RESULT_OK, new Intent());
                    entry.finish();
                }else {
                    entry.canSubmit = true;
                }
            }
        } catch (Exception e) {}
    }
    @Override public void responseFromLiveError(String error) {}
}
