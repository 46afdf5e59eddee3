/*
 * Lists the followers of one profile. onCreate sets up the toolbar, gives its progress layout to
 * the activity, configures an empty-state list with its action button hidden, and binds a
 * FollowersAdapter to the followers list. It then makes a single CachedApiService request whose
 * ProfileNodesCallback receives the same followers list and list view. Results therefore reach the
 * adapter through that shared list rather than through a new one.
 */
package com.privonex.health.hppatient.modules.doctorsprofile.ui;

import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.doctorprofile.listeners.ProfileNodesCallback;
import app.net.upload.CachedApiService;
import app.doctorprofile.listeners.FollowersListCallbacks;
import app.networks.adapter.FollowersAdapter;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.doctorsprofile.models.DoctoProfileRecommendersFollowListModel;

import java.util.ArrayList;

public class DoctoProfileProfileFollowersList extends BaseActivity {

    public VerticalListView followersListView;
    public FollowersAdapter followersAdapter;
    public ArrayList<DoctoProfileRecommendersFollowListModel> followers;
    public View headerView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_network_profile_followers;
    }

    @Override
    public String getActivityId() {
        return "DoctoProfileProfileFollowersList";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController mToolbarController = new ToolbarController(this);
        mToolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        headerView = mToolbarController.progressLayout;
        mToolbarController.setTitle(R.string.health_networks_profile_Followers);
        // headerView is also handed to CachedApiService below, so the same layout serves as the
        // progress view for the request.
        setProgressViewLayout(headerView);
        mToolbarController.setToolbarListener(new FollowersListCallbacks(this));
        followers = new ArrayList<DoctoProfileRecommendersFollowListModel>();
        followersListView = findViewById(R.id.listViewFollowing);
        // Three string resources for the empty state; the action button they could label is hidden
        // on the next lines.
        followersListView.setInfoText(new int[]{R.string.D_Followers_empty_text_1, R.string.D_Followers_empty_text_2, R.string.D_Followers_empty_buton_text});
        followersListView.setMinCount(0);
        followersListView.getDoActionButtonVList().setVisibility(View.GONE);
        followersAdapter = new FollowersAdapter(this, followersListView.getListViewCustom(), followers);
        followersListView.setAdapter(followersAdapter);

        // The followers of the profile named by the NODE_ID extra.
        String nodeId = "";
        // Without extras, or without NODE_ID, nodeId stays empty and the request URL has nothing
        // between the base URL and /0/1000?.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("NODE_ID") != null) {
            nodeId = getIntent().getExtras().getString("NODE_ID");
        }
        new CachedApiService(this, ApiEndpoints.followersListUrl + nodeId + "/0/1000?", false, headerView)
                .load(false, 1, new ProfileNodesCallback(followers, followersListView));

    }
}
