/*
 * Handles the live reply to the profile save posted by SaveClickListener. A true status passes the
 * raw response to updateProfileFromJson and closes the page with RESULT_OK. A false status shows
 * the server's err text when present and sets isImageUnchanged back to true so the user can save
 * again. Cached replies are ignored.
 */
package app.jalsalio.healthprofile.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveProfileResponseListener implements CachedApiService.CacheCallback {
    public final MyHealthProfileDetailEditPage page;

    @Override
    public void responseFromCache(String response) {
    }

    public SaveProfileResponseListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            if (AppUtils.hasNonNullKey(responseJson, "status")) {
                if (responseJson.optBoolean("status")) {
                    // The page is updated from the full response before it finishes, so its state
                    // reflects the server reply by the time RESULT_OK is delivered.
                    this.page.updateProfileFromJson(response);
                    Intent intent = new Intent();
                    this.page.setResult(Activity.RESULT_OK, intent);
                    this.page.finish();
                } else {
                    if (responseJson.has("err")) {
                        AppUtils.showCustomToast(this.page, responseJson.getString("err"), Toast.LENGTH_SHORT);
                    }
                    this.page.isImageUnchanged = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String error) {
        // A failed live request also re-enables saving.
        this.page.isImageUnchanged = true;
    }
}
