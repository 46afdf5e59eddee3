/*
 * Handles the server reply to a profile update. A live reply whose status is true hides the
 * keyboard and closes the edit screen with RESULT_OK; cached replies and error replies are
 * ignored.
 */
package app.alreno.profile.callbacks;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileSaveCallback implements CachedApiService.CacheCallback {

    public final AlreNoUserProfileEdit editActivity;

    public EditProfileSaveCallback(AlreNoUserProfileEdit editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // The status key must be present, non-null and true; any other reply, such as status
            // false, leaves the screen open with no message.
            if (AppUtils.hasNonNullKey(responseJson, "status") && responseJson.optBoolean("status")) {
                AppUtils.hideKeyboard(this.editActivity);
                // An empty intent is returned, so the caller receives only the RESULT_OK code.
                Intent resultIntent = new Intent();
                this.editActivity.setResult(Activity.RESULT_OK, resultIntent);
                this.editActivity.finish();
            }
        }
        catch (JSONException ex) {
            // Malformed JSON is only printed, and the screen stays open.
            ex.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String error) {

    }
}
