/*
 * Handles the reply to saving notification settings: a true status shows a saved toast and closes
 * the notification settings screen.
 */
package app.account.settings.listeners;

import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.NotificationSettings;

import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class NotificationSaveResponseListener implements CachedApiService.CacheCallback {
    public final NotificationSettings settings;

    public NotificationSaveResponseListener(NotificationSettings NotificationSettings) {
        this.settings = NotificationSettings;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A false or missing status leaves the screen open with no message, and unparsable
            // JSON is only logged.
            if (jsonObject.has("status") && jsonObject.optBoolean("status")) {
                AppUtils.showCustomToast(settings, settings.getResources().getString(R.string.settings_notification_settings_saved), Toast.LENGTH_SHORT);
                settings.finish();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Transport errors and cached replies are ignored, so only a live reply can close the screen.
     */
    @Override
    public void responseFromLiveError(String response) {

    }

    @Override
    public void responseFromCache(String response) {

    }
}
