/*
 * Handles the reply to creating an entry from the single-field tracker screen. A true status runs
 * the shared success handling, clears the value field, sets RESULT_OK with an empty intent and
 * calls finishAndShowGraph. A false status or a live error sets readyToSave so the user can try
 * again; cached replies are ignored.
 */
package app.tracker.entry.listeners;

import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;

import org.json.JSONObject;

public class SingleFieldCreateCallback implements CachedApiService.CacheCallback {
    public final AddTrackerSingleField field;

    public SingleFieldCreateCallback(AddTrackerSingleField field) {
        this.field = field;
    }

    @Override public void responseFromCache(String response) {}
    @Override public void responseFromLive(String response) {
        try {
            JSONObject resp = new JSONObject(response);
            if (resp.has("status")) {
                if (resp.optBoolean("status")) {
                    ResourceUtils.handleSuccessResponse(response, field);
                    field.valueEdit.setText("");
                    Intent returnIntent = new Intent();
                    field.setResult(field.RESULT_OK, returnIntent);
                    field.finishAndShowGraph();
                } else {
                    field.readyToSave = true;
                }
            }
        } catch (Exception e) {}
    }
    @Override public void responseFromLiveError(String error) {
        field.readyToSave = true;
    }
}
