/*
 * Handles the reply to a blood-pressure save. A live reply with status true runs the shared
 * success handling, sets an OK result with an empty intent and opens the log. Status false or a
 * transport error sets canSubmit back to true. Cached replies and replies without a status key
 * leave every state unchanged.
 */
package app.ble.ixdadex.connection;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;

import org.json.JSONObject;

/** Handles a blood-pressure save response and navigates to the log. */
public class SaveResponseHandler implements CachedApiService.CacheCallback {

    public final BloodPressureManualEntryFragment owner;

    public SaveResponseHandler(BloodPressureManualEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {

            JSONObject responseJSONObject = new JSONObject(response);
            if (!responseJSONObject.has("status")) {
                return;
            }
            if (responseJSONObject.optBoolean("status")) {
                ResourceUtils.handleSuccessResponse(response, owner.getActivity());

                // Unlike EntryResponseHandler, no model or attachment flag travels in this result
                // intent.
                Intent intent = new Intent();
                owner.getActivity().setResult(Activity.RESULT_OK, intent);
                owner.launchLogWithGraph();
            } else {
                owner.canSubmit = true;
            }
        } catch (Exception e) {
            // Malformed responses are ignored.
        }
    }

    @Override
    public void responseFromLiveError(String error) {
        owner.canSubmit = true;
    }

}
