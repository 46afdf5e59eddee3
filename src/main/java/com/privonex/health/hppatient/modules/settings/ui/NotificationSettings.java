/*
 * Lists notification preferences grouped by category. onCreate creates the adapter over the
 * notificationItems list, then requests the settings with the auth token appended to the URL and
 * passes a NotificationSettingsResponseListener built with this activity.
 * parseNotificationSettings turns a JSON object keyed by category into header rows and setting
 * rows in that same list and tells the adapter to redraw.
 */
package com.privonex.health.hppatient.modules.settings.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.config.ApiEndpoints;
import app.settings.adapter.NotificationSettingsAdapter;
import app.account.settings.listeners.NotificationSettingsEmptyCallback;
import app.account.settings.listeners.NotificationSettingsPresenter;
import app.account.settings.listeners.NotificationSettingsResponseListener;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.settings.models.NotificationSettingsListModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationSettings extends BaseActivity {

    public View progressView;
    public ListView notificationList;
    /**
     * The adapter holds this same list, so rows added here reach the screen after
     * notifyDataSetChanged.
     */
    public ArrayList<NotificationSettingsListModel> notificationItems;
    public NotificationSettingsAdapter notificationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.notifications_save_icon, 0);
        toolbar.setTitle(R.string.settings_notification_activity_title);

        progressView = toolbar.progressLayout;
        toolbar.setToolbarListener(new NotificationSettingsPresenter(this));
        toolbar.searchStateListener = new NotificationSettingsEmptyCallback(this);

        notificationList = findViewById(R.id.listViewSettings);
        notificationItems = new ArrayList<>();
        notificationAdapter = new NotificationSettingsAdapter(this, notificationItems);
        notificationList.setAdapter(notificationAdapter);

        // The token is appended with "&", so the endpoint constant must already carry a query
        // string.
        String url = ApiEndpoints.getNotificationSettingsUrl + "&token=" +
                ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService apiService = new CachedApiService(this, url, false, progressView);
        apiService.load(false, 1, new NotificationSettingsResponseListener(this));
    }

    /**
     * Each top-level key becomes one header row of type 1, followed by one type 2 row for each
     * entry of its "items" array. Rows are appended and the list is never cleared first, so each
     * call adds to the rows already there.
     */
    public void parseNotificationSettings(String responseString) {
        try {
            JSONObject jObj = new JSONObject(responseString);
            jObj = new JSONObject(responseString);
            Iterator keys = jObj.keys();
            while (keys.hasNext()) {

                String key = (String)keys.next();
                // A key whose value is not an object gives null here and the next call throws; the
                // catch below then stops parsing and skips notifyDataSetChanged, leaving rows
                // added so far unannounced.
                JSONObject jTemp = jObj.optJSONObject(key);

                // Each key is a category header followed by its setting rows
                NotificationSettingsListModel categories = new NotificationSettingsListModel();
                categories.setType(1);
                categories.setTitle(jTemp.optString("title"));
                categories.setImageResorce(jTemp.optString("url"));
                categories.setKey(key);
                notificationItems.add(categories);


                JSONArray jsonArray = jTemp.getJSONArray("items");
                for (int count = 0; count < jsonArray.length(); count++) {
                    JSONObject jsonRTemp = jsonArray.getJSONObject(count);
                    NotificationSettingsListModel itmes = new NotificationSettingsListModel();
                    itmes.setType(2);
                    itmes.setId(jsonRTemp.optString("id", ""));
                    itmes.setTitle(jsonRTemp.optString("title", ""));
                    // Missing sms, email or push flags read as 0.
                    itmes.setSms(jsonRTemp.optInt("sms"));
                    itmes.setEmail(jsonRTemp.optInt("email"));
                    itmes.setPush(jsonRTemp.optInt("push"));
                    notificationItems.add(itmes);
                }
            }

            notificationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "UnitSettings";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_notification_settings_list_ui;
    }

}
