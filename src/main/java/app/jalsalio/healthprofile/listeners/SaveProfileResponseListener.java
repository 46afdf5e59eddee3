package app.jalsalio.healthprofile.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the save-profile response: success closes the edit page with RESULT_OK, and failure
 * re-enables saving.
 */
public class SaveProfileResponseListener implements CachedApiService.CacheCallback {
    public final MyHealthProfileDetailEditPage page;

    /**
     * Cached responses are ignored, so only a live reply can close the page.
     */
    @Override
    public void responseFromCache(String str) {
    }

    public SaveProfileResponseListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void responseFromLive(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A reply without a non-null status key does nothing, and isImageUnchanged stays
            // false, which keeps blocking further saves.
            if (AppUtils.hasNonNullKey(jSONObject, "status")) {
                if (jSONObject.optBoolean("status")) {
                    // The page is updated from the reply before finish() so the new profile data
                    // is in place when the result is returned.
                    this.page.updateProfileFromJson(str);
                    Intent intent = new Intent();
                    this.page.setResult(Activity.RESULT_OK, intent);
                    this.page.finish();
                } else {
                    if (jSONObject.has("err")) {
                        AppUtils.showCustomToast(this.page, jSONObject.getString("err"), Toast.LENGTH_SHORT);
                    }
                    // Resetting the flag lets the save button submit again after a rejected save.
                    this.page.isImageUnchanged = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String str) {
        // A network error also re-opens saving; otherwise the button would only show the wait
        // toast.
        this.page.isImageUnchanged = true;
    }
}
