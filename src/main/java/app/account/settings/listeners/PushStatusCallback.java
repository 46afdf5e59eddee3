/*
 * Applies the push-notification status from a server reply to one row of the settings list, then
 * refreshes the list adapter. Cached and live replies go through the same path, and error replies
 * are ignored.
 */
package app.account.settings.listeners;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.settings.ui.SettingsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStatusCallback implements CachedApiService.CacheCallback {

    public final SettingsActivity activity;

    public PushStatusCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        applyPushStatus(response);
    }

    @Override
    public void responseFromLive(String response) {
        applyPushStatus(response);
    }

    public final void applyPushStatus(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Without a non-null pushStatus key, the list is left untouched and the adapter is not
            // notified.
            if (AppUtils.hasNonNullKey(responseJson, "pushStatus")) {
                // When specialItemIndex is -1, no row is updated, though the adapter is still
                // notified. Otherwise "1" (case ignored) turns push on, and any other value turns
                // it off, so "0" and "yes" both set false.
                if (activity.specialItemIndex != -1
                        && responseJson.optString("pushStatus").equalsIgnoreCase("1")) {
                    activity.settingsItems.get(activity.specialItemIndex).setPushStatus(true);
                } else if (activity.specialItemIndex != -1) {
                    activity.settingsItems.get(activity.specialItemIndex).setPushStatus(false);
                }

                activity.settingsAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
