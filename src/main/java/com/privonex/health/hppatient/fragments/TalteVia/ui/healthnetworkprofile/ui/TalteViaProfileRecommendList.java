/*
 * Lists recommendations for the stored user's node. onCreate builds an empty list, wraps it in
 * RecommendAdapter inside a VerticalListView with its own empty-state texts, and hides the list's
 * action button. It then requests recommendedListUrl followed by the node id from
 * ContinuousCarePrefs and "?", and RecommendResponseCallback handles the reply. No intent extra is
 * read, so the id comes from the stored preferences.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui;

import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.networks.actions.RecommendAdapter;
import app.alreno.profile.callbacks.RecommendDialogCallback;
import app.alreno.profile.callbacks.RecommendResponseCallback;
import app.networks.model.NetworkDetail;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;

import java.util.ArrayList;

public class TalteViaProfileRecommendList extends BaseActivity {

    public View progressView;
    public VerticalListView listView;
    public RecommendAdapter recommendAdapter;
    /**
     * The same list object is handed to recommendAdapter, so the adapter displays whatever this
     * list holds.
     */
    public ArrayList<NetworkDetail> recommendList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        this.progressView = toolbarController.progressLayout;
        toolbarController.setTitle(R.string.health_networks_profile_recommend);
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new RecommendDialogCallback(this));

        this.recommendList = new ArrayList<NetworkDetail>();

        this.listView = findViewById(R.id.listViewFollowing);

        this.listView.setInfoText(new int[] {
                R.string.following_empty_text_1,
                R.string.following_empty_text_2,
                R.string.following_empty_buton_text
        });
        this.listView.setMinCount(0);

        // The list's action button is hidden on this screen.
        this.listView.getDoActionButtonVList().setVisibility(View.GONE);
        this.recommendAdapter = new RecommendAdapter(this, this.listView.getListViewCustom(), this.recommendList);
        this.listView.setAdapter(this.recommendAdapter);

        // Unlike the following and followers screens, this URL has no "/0/1000" suffix and ignores
        // any NODE_ID extra.
        final String URL = ApiEndpoints.recommendedListUrl + ContinuousCarePrefs.getUserNodeId(this) + "?";

        // The toolbar's progress layout is passed, so the load shows progress there.
        new CachedApiService(this, URL, false, progressView)
                .load(false, 1,
                        new RecommendResponseCallback(this));
    }

    /**
     * This returns the same ID as TalteViaProfileFollowing, so anything keyed on
     * getActivityId treats the two screens as one.
     */
    @Override
    public String getActivityId() {
        return "TalteViaProfileFollowing";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_networks_profile_recommend_list_ui;
    }
}
