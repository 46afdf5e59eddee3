/*
 * Builds the screen where the patient picks a health tracker, using tracker configuration kept as
 * JSON in shared preferences. onCreate first collects the ids of active child trackers that fall
 * in a fixed set. It then uses the "status" intent extra to choose between the list and the
 * connect layouts. Finally it turns each collected id into a list row with an icon and a label for
 * the adapter. onBackPressed either returns from the fragment view (viewMode 1) to the list, or
 * closes this screen together with the entry screen.
 */
package com.privonex.health.hppatient.modules.mytrackers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.handlers.AppUtils;
import app.trackers.nav.NoOpTrackerListener;
import app.trackers.nav.OpenDevicesClickListener;
import app.trackers.nav.TrackerSelectNavListener;
import app.tracker.profile.adapter.HealthProfileAdapter;
import app.toolbar.ToolbarController;
import app.util.ResourceUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.jalsalio.models.health_profile.MyHealthProfileModel;
import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthSelectTracker extends BaseActivity {

    public VerticalListView trackerList;
    public ArrayList<MyHealthProfileModel> profileItems;
    public HealthProfileAdapter adapter;
    public ConstraintLayout connectLayout;
    public ConstraintLayout connectLayout2;
    /**
     * 0 means the tracker list is showing; onBackPressed treats 1 as fragments shown over the list
     * and drops back to 0.
     */
    public int viewMode = 0;

    public String trackerStatus;
    public ToolbarController header;
    /**
     * Set to the newest instance at the start of onCreate, which also reads preferences through
     * it.
     */
    public static Activity currentActivity;

    /**
     * Child tracker ids accepted by the filter in onCreate, in JSON order; an id listed twice is
     * added twice and yields two rows.
     */
    public ArrayList<String> activeTrackerIds;


    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activity_health_monitor_tracker;
    }

    @Override
    public String getActivityId() {
        return "Select Tracker";
    }

    /**
     * In viewMode 1 a back press shows the list again and removes every fragment; otherwise it
     * closes the entry screen held in HealthMonitorTrackerEntry.currentActivity and then this one.
     */
    @Override
    public void onBackPressed() {
        if(viewMode == 1){
            viewMode = 0;
            trackerList.setVisibility(View.VISIBLE);
            header.setTitle(R.string.health_tracker);
            // Each fragment gets its own remove transaction, so all attached fragments are dropped
            // in a single back press.
            for (Fragment fragment: getSupportFragmentManager().getFragments())
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }else {
            HealthMonitorTrackerEntry.currentActivity.finish();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the preferences read below, which goes through currentActivity.
        currentActivity = this;

        header = new ToolbarController(this);
        header.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        header.setTitle(R.string.health_tracker);
        // Hands the toolbar's progress layout to the progressViewLayout field inherited from
        // BaseActivity.
        progressViewLayout = header.progressLayout;
        header.setToolbarListener(new TrackerSelectNavListener(this));
        header.searchStateListener = new NoOpTrackerListener(this);


        activeTrackerIds = new ArrayList<>();
        // With nothing stored the default is an empty string, so new JSONObject throws and the
        // catch below swallows it; activeTrackerIds stays empty and the list ends up with no rows.
        SharedPreferences prefs = currentActivity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        String activeTracker = prefs.getString("ACTIVETRACKERS", "");
        try {
            JSONObject jsonObject = new JSONObject(activeTracker);
            // Ids are collected only when "status" is present and true and a "trackables" array
            // exists; any other shape leaves the list empty.
            if (AppUtils.hasNonNullKey(jsonObject, "status")){
                if (jsonObject.optBoolean("status")){
                    if (AppUtils.hasNonNullKey(jsonObject, "trackables")){
                        JSONArray jArrayParent = jsonObject.optJSONArray("trackables");
                        for (int i = 0; i < jArrayParent.length(); i++) {
                            JSONObject jobjParent = jArrayParent.getJSONObject(i);
                            AllTrackersModel model = new AllTrackersModel();
                            model.setType(1);
                            if (AppUtils.hasNonNullKey(jobjParent, "name")){
                                model.setText(AppUtils.translateLabel(getApplicationContext(),jobjParent.optString("name").trim()));
                            }
                            if (AppUtils.hasNonNullKey(jobjParent, "id")) {
                                model.setId(jobjParent.optString("id"));
                            }

                            if (AppUtils.hasNonNullKey(jobjParent, "trackables")){
                                JSONArray jArrayChild =  jobjParent.optJSONArray("trackables");
                                for (int k = 0; k < jArrayChild.length(); k++) {
                                    JSONObject jobjChild = jArrayChild.getJSONObject(k);
                                    AllTrackersModel modelChild = new AllTrackersModel();
                                    modelChild.setType(2);
                                    // A child without a non-null "name" is skipped entirely, even
                                    // when its id is in the accepted set.
                                    if (AppUtils.hasNonNullKey(jobjChild, "name")){
                                        modelChild.setText(AppUtils.translateLabel(getApplicationContext(),jobjChild.optString("name").trim()));
                                        modelChild.setResorceId(ResourceUtils.getTrackerResourceId (jobjChild.optString("name"),getApplicationContext() ));
                                        // optString returns an empty string when "id" is absent,
                                        // which matches no case and adds nothing. Example:
                                        // children with ids "15", "2" and "1" give
                                        // activeTrackerIds ["15", "1"].
                                        String childId = jobjChild.optString("id");
                                        // Only trackers that have an icon and label below are kept
                                        switch (childId) {
                                            case "1":
                                            case "3":
                                            case "8":
                                            case "43":
                                                activeTrackerIds.add(childId);
                                                break;
                                            case "15":
                                                activeTrackerIds.add(childId);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // The caller must supply the "status" extra. "0" shows the list, "2" hides both connect
        // layouts, and any other value shows the second connect layout, which opens devices on
        // tap.
        trackerStatus = intent.getStringExtra("status");
        trackerList = findViewById(R.id.listViewMyHealth);
        connectLayout = findViewById(R.id.lytConnect);
        connectLayout2 = findViewById(R.id.lytConnect2);
        if (trackerStatus.equals("0")) {
            connectLayout.setVisibility(View.GONE);
            trackerList.setVisibility(View.VISIBLE);
        } else if (trackerStatus.equals("2")) {
            connectLayout.setVisibility(View.GONE);
            connectLayout2.setVisibility(View.GONE);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Forces any pending fragment transactions to run now, before the list is set up.
            fragmentManager.executePendingTransactions();
            new ArrayList<>();
        } else {
            connectLayout2.setVisibility(View.VISIBLE);
            connectLayout.setVisibility(View.GONE);
            connectLayout2.setOnClickListener(new OpenDevicesClickListener(this));
        }

        profileItems = new ArrayList<>();
        // profileItems is the list the adapter is built on; rows are appended to it in the loop
        // below, after setAdapter.
        adapter = new HealthProfileAdapter(this, profileItems, trackerList.getListViewCustom());
        trackerList.setAdapter(adapter);

        getResources().getIntArray(R.array.patient_health_profile_list_items);
        // Rows follow the order of activeTrackerIds, not the order of the cases: ids "15" then "1"
        // give the oxygen row first and the blood pressure row second.
        for (int i = 0; i < activeTrackerIds.size(); i++) {
            int resourceId = 0;
            int label = 0;

            switch (activeTrackerIds.get(i)) {
                case "8":
                    resourceId = R.drawable.trk_pulse;
                    label = R.string.heart_rate;
                    break;

                case "43":
                    resourceId = R.drawable.trk_temperature;
                    label = R.string.temp;
                    break;

                case "3":
                    resourceId = R.drawable.trk_blood_sugar;
                    label = R.string.blood_glucose;
                    break;

                case "1":
                    resourceId = R.drawable.trk_blood_pressure;
                    label = R.string.blood_presure;
                    break;

                case "15":
                    resourceId = R.drawable.trk_oxygen_level;
                    label = R.string.sop2;
                    break;

                // Not reached for ids the filter above accepted, but it keeps an id without a
                // mapping from reaching getString with label 0.
                default:
                    continue;
            }

            // Every id reaching here is one of the five numeric strings above, so Integer.valueOf
            // cannot fail.
            Integer trackerId = Integer.valueOf(activeTrackerIds.get(i));
            MyHealthProfileModel model = new MyHealthProfileModel();
            model.setItemId(trackerId);
            model.setResorceId(resourceId);
            model.setText(getString(label));
            profileItems.add(model);
        }

        // Called after the loop, once profileItems holds its final rows (none when preferences
        // gave no ids).
        trackerList.updateEmptyState();
    }
}
