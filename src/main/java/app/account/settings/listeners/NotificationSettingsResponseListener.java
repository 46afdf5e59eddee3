/*
 * Reads the user's notification settings from a live server reply and passes them to the
 * notification settings screen; cached replies and errors are ignored.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.modules.settings.ui.NotificationSettings;

import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class NotificationSettingsResponseListener implements CachedApiService.CacheCallback {
    public final NotificationSettings settings;

    public NotificationSettingsResponseListener(NotificationSettings NotificationSettings) {
        this.settings = NotificationSettings;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status") && jsonObject.optBoolean("status")) {
                // The settings sit under userNotificationSettings.settings and are handed over as
                // a string for the screen to parse. When status is false, or the key is missing or
                // null, the screen is left as it was.
                JSONObject userNotificationSettings = jsonObject.optJSONObject("userNotificationSettings");
                if (AppUtils.hasNonNullKey(userNotificationSettings, "settings")) {
                    settings.parseNotificationSettings(userNotificationSettings.optString("settings"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void responseFromLiveError(String response) {

    }

    @Override
    public void responseFromCache(String response) {

    }
}
