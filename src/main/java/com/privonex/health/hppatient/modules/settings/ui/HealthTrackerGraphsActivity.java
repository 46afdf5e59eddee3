/*
 * Lists the user's trackers for graph settings. onCreate builds the toolbar, binds a
 * HealthTrackerGraphsAdapter to a new, empty trackers list, and then asks CachedApiService for the
 * trackables endpoint. The reply goes to TrackersResponseListener and toolbar actions go to
 * TrackerGraphsPresenter, and both are given this activity. The adapter gets the same list object
 * that the public trackers field holds.
 */
package com.privonex.health.hppatient.modules.settings.ui;

import android.os.Bundle;

import app.account.settings.listeners.TrackerGraphsPresenter;
import app.account.settings.listeners.TrackersResponseListener;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.settings.adapter.HealthTrackerGraphsAdapter;
import app.toolbar.ToolbarController;
import trackers.switching.TrackerTypeChecker;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;

import java.util.ArrayList;
import java.util.List;

public class HealthTrackerGraphsActivity extends BaseActivity {

    public boolean pending;
    public List<AllTrackersModel> trackers;
    public VerticalListView trackerList;
    public ToolbarController toolbar;
    public TrackerTypeChecker trackerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = new ToolbarController(this);

        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.health_trackers_graph_title);
        // Must run before the service is built, because getProgressViewLayout is passed to
        // CachedApiService further down.
        setProgressViewLayout(toolbar.progressLayout);

        toolbar.setToolbarListener(new TrackerGraphsPresenter(this));
        // The list is created before the adapter, which is given this instance rather than null.
        trackers = new ArrayList<>();
        trackerManager = new TrackerTypeChecker(this);

        trackerList = findViewById(R.id.verticalListView);
        HealthTrackerGraphsAdapter mAdapter = new HealthTrackerGraphsAdapter(this, trackers);
        trackerList.setAdapter(mAdapter);

        String emptyValue = ApiEndpoints.emptyValue;
        // Appends the query parameter apiVersion=1 with an ampersand to the configured trackables
        // URL.
        String url = ApiEndpoints.trackablesUrl + "&apiVersion=1";
        CachedApiService service = new CachedApiService(this, url, false, getProgressViewLayout());
        // Passes true as the first argument, where the journal settings screen passes false.
        service.load(true, 1, new TrackersResponseListener(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_tracker_graphs;
    }

    @Override
    public String getActivityId() {
        return "HealthTrackerGraphsActivity";
    }


}
