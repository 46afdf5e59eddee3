/*
 * Lists the followers of the network node named by the NODE_ID extra. onCreate creates an empty
 * list and gives it to FollowersAdapter inside a VerticalListView that has follower empty-state
 * texts. It then requests followersListUrl with nodeId and the fixed suffix "/0/1000?", leaving
 * FollowersResponseCallback to handle the reply.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui;

import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.networks.actions.FollowersAdapter;
import app.alreno.profile.callbacks.FollowersDialogCallback;
import app.alreno.profile.callbacks.FollowersResponseCallback;
import app.networks.model.NetworkSummary;
import app.net.upload.CachedApiService;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;

import java.util.ArrayList;

public class TalteViaProfileFollowersList extends BaseActivity {

    public View progressView;
    public VerticalListView listView;
    public FollowersAdapter followersAdapter;
    /**
     * The same list object is handed to followersAdapter, so the adapter displays whatever this
     * list holds.
     */
    public ArrayList<NetworkSummary> followers;
    public String nodeId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        this.progressView = toolbarController.progressLayout;
        toolbarController.setTitle(R.string.health_networks_profile_Followers);
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new FollowersDialogCallback(this));

        // The list is created before the adapter so that the adapter receives a non-null list.
        this.followers = new ArrayList<NetworkSummary>();

        this.listView = findViewById(R.id.listViewFollowing);

        this.listView.setInfoText(new int[] {
                R.string.Followers_empty_text_1,
                R.string.Followers_empty_text_2,
                R.string.Followers_empty_buton_text
        });
        this.listView.setMinCount(0);

        // The list's action button is hidden on this screen.
        this.listView.getDoActionButtonVList().setVisibility(View.GONE);
        this.followersAdapter = new FollowersAdapter(this, this.listView.getListViewCustom(), this.followers);
        this.listView.setAdapter(this.followersAdapter);

        // Without a NODE_ID extra, nodeId stays "" and the URL becomes followersListUrl followed
        // by "/0/1000?".
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("NODE_ID") != null)
            nodeId = getIntent().getExtras().getString("NODE_ID");

        final String URL = ApiEndpoints.followersListUrl
                + nodeId + "/0/1000?";

        // The toolbar's progress layout is passed, so the load shows progress there.
        new CachedApiService(this, URL, false, progressView)
                .load(false, 1,
                        new FollowersResponseCallback(this));
    }

    @Override
    public String getActivityId() {
        return "TalteViaProfileFollowersList";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_network_profile_followers;
    }
}
