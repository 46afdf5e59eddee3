/*
 * Lists the profiles that a node follows. onCreate sets up the toolbar and an empty-state list
 * whose adapter is bound to followingItems, then picks the node id. It loads the following list
 * from the server and appends each returned profile to that same ArrayList before calling
 * updateEmptyState. Only live replies are parsed; cached replies and errors add nothing.
 */
package com.privonex.health.hppatient.modules.doctorsprofile.ui;

import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.doctorprofile.listeners.DoctorProfileFollowingCallback;
import app.networks.actions.FollowingAdapter;
import app.networks.model.NetworkDetail;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorsProfileFollowing extends BaseActivity {
    public VerticalListView followingList;
    public FollowingAdapter followingAdapter;
    public ArrayList<NetworkDetail> followingItems;
    public View headerView;

    @Override
    public String getActivityId() {
        return "DoctorsProfileFollowing";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_network_profile_following;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = new ToolbarController(this);

        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        headerView = toolbarController.progressLayout;
        toolbarController.setTitle(R.string.health_networks_profile_following);
        // The toolbar's progress layout goes to the base activity and is also the view handed to
        // the API service below.
        setProgressViewLayout(headerView);
        toolbarController.setToolbarListener(new DoctorProfileFollowingCallback(this));

        followingItems = new ArrayList<NetworkDetail>();

        followingList = findViewById(R.id.listViewFollowing);
        // The empty state takes three string resources, two texts and a button label; the button
        // itself is hidden just below.
        int[] emptyTextIds = {R.string.D_recommend_empty_text_1,  R.string.D_recommend_empty_text_2, R.string.D_recommend_empty_buton_text};
       followingList.setInfoText(emptyTextIds);

        followingList.setMinCount(0);
        followingList.getDoActionButtonVList().setVisibility(View.GONE);

        // The adapter holds the same followingItems list the callback appends to, so parsed
        // profiles are the adapter's data.
        followingAdapter = new FollowingAdapter(this,followingList.getListViewCustom(),followingItems);
        followingList.setAdapter(followingAdapter);

        // The NODE_ID extra is preferred, with the stored user node id as a fallback.
        String nodeId;
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("NODE_ID") != null) {
            nodeId = getIntent().getExtras().getString("NODE_ID");
        }
        else {
            nodeId = ContinuousCarePrefs.getUserNodeId(this);
        }
        // The profiles it follows: qualification as description, created as title, node id as
        // subtitle and type as link, as the following adapter reads them.
        new CachedApiService(this, ApiEndpoints.followingListUrl + nodeId + "/0/1000?", false, headerView)
                .load(false, 1, new CachedApiService.CacheCallback() {
                    @Override
                    public void responseFromLive(String response) {
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // The status is compared as text "0", ignoring case; a missing status
                            // reads as "" and adds nothing, while {"status":"0","response":[...]}
                            // takes this path.
                            if (responseJson.optString("status").equalsIgnoreCase("0")) {
                                JSONArray profiles = responseJson.optJSONArray("response");
                                // The null check sits in the loop condition, so a missing or
                                // non-array "response" runs zero times but still reaches
                                // updateEmptyState.
                                for (int i = 0; profiles != null && i < profiles.length(); i++) {
                                    JSONObject profile = profiles.getJSONObject(i);
                                    NetworkDetail data = new NetworkDetail();
                                    data.name = profile.optString("name");
                                    data.description = profile.optString("qualification");
                                    data.title = profile.optString("created");
                                    data.subtitle = profile.optString("nodeId");
                                    data.imageUrl = profile.optString("profileImg");
                                    // optBoolean yields false when followedByUser is absent.
                                    data.following = profile.optBoolean("followedByUser");
                                    data.link = profile.optString("type");
                                    followingItems.add(data);
                                }
                                followingList.updateEmptyState();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void responseFromCache(String response) {
                    }

                    @Override
                    public void responseFromLiveError(String error) {
                    }
                });
    }

}
