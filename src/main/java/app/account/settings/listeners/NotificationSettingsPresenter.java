/*
 * Handles toolbar events for the notification settings screen. The menu-item click turns the
 * adapter's flat list into grouped JSON and posts it with the user's auth token, and back closes
 * the screen. Each type 1 row starts a section, and the type 2 rows after it are that section's
 * entries. NotificationSaveResponseListener receives the reply.
 */
package app.account.settings.listeners;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.settings.models.NotificationSettingsListModel;
import com.privonex.health.hppatient.modules.settings.ui.NotificationSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingsPresenter implements ToolbarController.ToolbarListener {

    public final NotificationSettings settings;

    public NotificationSettingsPresenter(NotificationSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {
        ArrayList<NotificationSettingsListModel> items = settings.notificationAdapter.notifications;

        JSONObject rootJson = new JSONObject();

        for (int i = 0; i < items.size(); i++) {
            try {
                JSONObject json = new JSONObject();

                // Type 1 is a section header, followed by its type 2 entries
                if (items.get(i).getType() == 1) {
                    json.put("title", items.get(i).getTitle());
                    // The section's image resource value is sent under the "url" key.
                    json.put("url", items.get(i).getImageResorce());

                    JSONArray itemsArray = new JSONArray();
                    // The inner scan stops at the first row that is not type 2, so each entry
                    // belongs to the nearest section above it. Type 2 rows that come before any
                    // header are never sent. Example: types [1,2,2,1,2] give two sections, with
                    // two items and one item.
                    for (int j = i + 1; j < items.size() && items.get(j).getType() == 2; j++) {
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("email", items.get(j).getEmail());
                        itemJson.put("id", items.get(j).getId());
                        itemJson.put("push", items.get(j).getPush());
                        itemJson.put("sms", items.get(j).getSms());
                        itemJson.put("title", items.get(j).getTitle());
                        itemsArray.put(itemJson);
                    }
                    json.put("items", itemsArray);

                    // Sections are keyed by getKey(). If two sections share a key, only the later
                    // one is kept, because put replaces the earlier value.
                    rootJson.put(items.get(i).getKey(), json);
                }
            } catch (JSONException e) {
                // A JSON error drops only the section being built, since adding it to rootJson is
                // the last step. The loop then goes on with the next row.
                e.printStackTrace();
            }
        }

        rootJson.toString();

        // This local variable shadows the field, so from here on the screen is reached as
        // this.settings.
        String settings = rootJson.toString();

        CachedApiService service = new CachedApiService(this.settings, ApiEndpoints.setNotificationSettingsUrl,
                false, this.settings.progressView);
        // Tags and values are paired by position: "settings" takes the JSON text and "token" takes
        // the stored auth token.
        String[] tags = {"settings", "token"};
        String[] values = {settings, ContinuousCarePrefs.getUserAuthToken(this.settings)};

        for (String tag : tags) {
        }

        for (String value : values) {
        }

        service.post(tags, values, 1, new NotificationSaveResponseListener(this.settings));
    }

    @Override
    public void onSearchSubmit(String key) {

    }

    @Override
    public void onBack() {
        settings.finish();
    }
}
