/*
 * Lists the recommenders of one profile, falling back to the signed-in user's own node when no
 * NODE_ID extra is given. onCreate configures the toolbar and progress layout, resolves the node
 * id, and builds an empty-state list with a RecommendAdapter over the recommenders list. It then
 * makes a single CachedApiService request. The ProfileNodesCallback receives the same recommenders
 * list and list view, so the rows it adds are the rows the adapter shows.
 */
package com.privonex.health.hppatient.modules.doctorsprofile.ui;

import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.doctorprofile.listeners.ProfileNodesCallback;
import app.net.upload.CachedApiService;
import app.doctorprofile.listeners.RecommendersListCallbacks;
import app.networks.adapter.RecommendAdapter;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.doctorsprofile.models.DoctoProfileRecommendersFollowListModel;

import java.util.ArrayList;

/**
 * Same layout pattern as the followers screen, with the recommenders adapter and the following
 * empty texts. The recommenders are loaded from the profile's recommended list.
 */
public class DoctoProfileRecommendersList extends BaseActivity {

    public VerticalListView recommendersListView;
    public RecommendAdapter recommendersAdapter;
    public ArrayList<DoctoProfileRecommendersFollowListModel> recommenders;
    public View headerView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_networks_profile_recommend_list_ui;
    }

    @Override
    public String getActivityId() {
        return "DoctoProfileRecommendersList";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController mToolbarController = new ToolbarController(this);
        mToolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        headerView = mToolbarController.progressLayout;
        mToolbarController.setTitle(R.string.health_networks_profile_recommend);
        setProgressViewLayout(headerView);
        mToolbarController.setToolbarListener(new RecommendersListCallbacks(this));
        // The NODE_ID extra, or the user's node id when that extra is absent, names the profile.
        String nodeId;
        // The extra is used only when both the extras bundle and the NODE_ID string are non-null;
        // otherwise ContinuousCarePrefs supplies the stored node id of the current user.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("NODE_ID") != null) {
            nodeId = getIntent().getExtras().getString("NODE_ID");
        } else {
            nodeId = ContinuousCarePrefs.getUserNodeId(this);
        }

        recommenders = new ArrayList<DoctoProfileRecommendersFollowListModel>();
        recommendersListView = findViewById(R.id.listViewFollowing);
        recommendersListView.setInfoText(new int[]{R.string.d_following_empty_text_1, R.string.d_following_empty_text_2, R.string.d_following_empty_buton_text});
        recommendersListView.setMinCount(0);
        recommendersListView.getDoActionButtonVList().setVisibility(View.GONE);
        // The adapter and the callback below share one recommenders instance, so the list must be
        // created before either of them.
        recommendersAdapter = new RecommendAdapter(this, recommendersListView.getListViewCustom(), recommenders);
        recommendersListView.setAdapter(recommendersAdapter);
        // Example: node id n1 gives recommendedListUrl plus n1?. headerView serves as the
        // request's progress view.
        new CachedApiService(this, ApiEndpoints.recommendedListUrl + nodeId + "?", false, headerView)
                .load(false, 1, new ProfileNodesCallback(recommenders, recommendersListView));

    }
}
