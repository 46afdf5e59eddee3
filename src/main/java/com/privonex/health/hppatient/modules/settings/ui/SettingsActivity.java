/*
 * Builds the main settings menu from a string array of "id#title" entries and a parallel icon
 * array, leaving out index 3, and sets a list click listener built with this activity. It then
 * loads the patient's push status with the auth token and hands the reply to PushStatusCallback,
 * which receives this activity.
 */
package com.privonex.health.hppatient.modules.settings.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.account.settings.listeners.PushStatusCallback;
import app.account.settings.listeners.SettingsItemClickListener;
import app.account.settings.listeners.SettingsPresenterCallback;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.settings.adapter.SettingsAdapter;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.settings.models.SettingsModel;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity {

    public View progressView;
    public ListView settingsList;
    public ArrayList<SettingsModel> settingsItems;
    public SettingsAdapter settingsAdapter;

    public static final int DEFAULT_ITEM_INDEX = 0;
    /**
     * Stays -1 unless an entry has id "2"; with several such entries the last one wins.
     */
    public int specialItemIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setToolbarListener(new SettingsPresenterCallback(this));
        toolbar.setTitle(R.string.settings_title_bar_text);

        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);

        settingsList = findViewById(R.id.listViewSettings);
        settingsItems = new ArrayList<SettingsModel>();
        String[] options = getResources().getStringArray(R.array.settings_options_string);
        TypedArray icons = getResources().obtainTypedArray(R.array.settings_list_items);
        // Options and icons are read by the same index i, so both resource arrays must line up by
        // position, including the skipped slot 3.
        for (int i = DEFAULT_ITEM_INDEX; i < options.length; i++) {
            // The option at index 3 is left out of the list
            if (i != 3) {
                // An entry without "#" has no s[1] and throws here. For example "2#Notifications"
                // gives id "2", title "Notifications" and view type 2; every other id gets view
                // type 1, and every row starts with push status false.
                String[] s = options[i].split("#");
                settingsItems.add(new SettingsModel().setId(s[0]).setTitle(s[1]).setPushStatus(false)
                        .setIcon(icons.getDrawable(i)).setViewType("2".equalsIgnoreCase(s[0])? 2 : 1));
                if ("2".equalsIgnoreCase(s[0])) {
                    // This is the index in the resource array, not the list position: with slot 3
                    // skipped, an id "2" entry at index 5 sits at position 4 in settingsItems.
                    specialItemIndex = i;
                }
            }
        }

        // Every drawable has already been read in the loop, so the TypedArray can be released
        // here.
        icons.recycle();

        settingsAdapter = new SettingsAdapter(this, settingsItems);
        settingsList.setAdapter(settingsAdapter);
        settingsList.setOnItemClickListener(new SettingsItemClickListener(this));


        String url = ApiEndpoints.getPatientPushStatusUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService apiService = new CachedApiService(this, url,false, getProgressViewLayout());
        apiService.load(true, 1, new PushStatusCallback(this));
    }

    @Override
    public String getActivityId() {
        return "SettingsActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_settings_list_ui;
    }
}
