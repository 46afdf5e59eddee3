/*
 * Lists the networks that a node follows. onCreate builds an empty list, gives it to
 * FollowingAdapter inside a VerticalListView, and picks the node id. It then requests
 * followingListUrl with that id and the fixed suffix "/0/1000?", and FollowingResponseCallback
 * handles the reply. This screen differs from the followers list in its fallback: with no NODE_ID
 * extra it uses the stored user node id from ContinuousCarePrefs instead of an empty string.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui;

import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.networks.actions.FollowingAdapter;
import app.alreno.profile.callbacks.FollowingDialogCallback;
import app.alreno.profile.callbacks.FollowingResponseCallback;
import app.networks.model.NetworkDetail;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;

import java.util.ArrayList;

public class TalteViaProfileFollowing extends BaseActivity {

    public View progressView;
    public VerticalListView listView;
    public FollowingAdapter followingAdapter;
    /**
     * The same list object is handed to followingAdapter, so the adapter displays whatever this
     * list holds.
     */
    public ArrayList<NetworkDetail> followingList;
    public String nodeId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        this.progressView = toolbarController.progressLayout;
        toolbarController.setTitle(R.string.health_networks_profile_following);
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new FollowingDialogCallback(this));

        this.followingList = new ArrayList<NetworkDetail>();

        this.listView = findViewById(R.id.listViewFollowing);

        this.listView.setInfoText(new int[] {
                R.string.D_recommend_empty_text_1,
                R.string.recommend_empty_text_2,
                R.string.D_recommend_empty_buton_text
        });
        this.listView.setMinCount(0);

        // The list's action button is hidden on this screen.
        this.listView.getDoActionButtonVList().setVisibility(View.GONE);
        this.followingAdapter = new FollowingAdapter(this, this.listView.getListViewCustom(), this.followingList);
        this.listView.setAdapter(this.followingAdapter);

        // Uses the NODE_ID extra when present, and otherwise the stored user node id. Either a
        // missing extras bundle or a missing key takes the stored id.
        nodeId = (getIntent().getExtras() == null || getIntent().getExtras().getString("NODE_ID") == null)
                ? ContinuousCarePrefs.getUserNodeId(this)
                : getIntent().getExtras().getString("NODE_ID");

        final String URL = ApiEndpoints.followingListUrl
                + nodeId + "/0/1000?";

        // The toolbar's progress layout is passed, so the load shows progress there.
        new CachedApiService(this, URL, false, progressView)
            .load(false, 1, new FollowingResponseCallback(this));
    }

    @Override
    public String getActivityId() {
        return "TalteViaProfileFollowing";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_network_profile_following;
    }
}
