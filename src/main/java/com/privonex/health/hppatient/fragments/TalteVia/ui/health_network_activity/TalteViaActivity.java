/*
 * Loads the user's stream a window at a time and keeps the shown list in step with the server.
 * maxCount is the end of the window each request asks for, refreshPending is set when a live
 * reload is asked and cleared when a good answer replaces the list, and endReached stops paging.
 * onCreate loads from the cache with the toolbar progress, a pull reloads live from 24, and
 * loadMore widens the window by 24. handleResponse, given the activity, decides from each answer
 * whether to replace the list and how to set the paging state.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.health_network_activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiEndpoints;
import app.feed.timeline.ActivityTimelineParser;
import app.health.networks.activity.ActivityListCallback;
import app.health.networks.activity.ActivityProfileListener;
import app.health.networks.activity.ActivityResponseCallback;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.taltevia.clicks.AlreNoAdapter;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import taltevia.model.NetworkPostModel;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The health network stream as a screen of its own: the user's stream, pulled to refresh and paged
 * by 24 as the last row is shown; the toolbar's menu button opens the user's network profile.
 */
public class TalteViaActivity extends BaseActivity {
    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<NetworkPostModel> networkList;
    public AlreNoAdapter adapter;
    /**
     * Starts at 24, grows by 24 in loadMore, goes back to 24 on a pull, and after a failed answer
     * falls back to the larger of 24 and the list size.
     */
    public int maxCount = 24;
    public boolean refreshPending;
    public boolean endReached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkList = new ArrayList<>();
        listView = findViewById(R.id.listView);
        adapter = new AlreNoAdapter(this, networkList);
        listView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts over: window back to 24, end flag cleared, and a live request
                // without the cache or the toolbar progress.
                maxCount = 24;
                refreshPending = true;
                endReached = false;
                loadNetworks(true, false, false);
            }
        });

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, R.drawable.app_user_neutral, 0);
        toolbarController.setTitle(R.string.health_networks_title_bar_text);
        setProgressViewLayout(toolbarController.progressLayout);
        toolbarController.setToolbarListener(new ActivityProfileListener(this));

        // The first load uses the cache and shows the toolbar progress; live stays off.
        loadNetworks(false, true, true);
    }

    /**
     * Asks for items 0 to maxCount: live or from the cache, with or without the toolbar progress.
     */
    public final void loadNetworks(boolean live, boolean useCache, boolean useProgress) {
        // The window always starts at 0 and ends at maxCount, so each request reloads the earlier
        // items too; after two loadMore calls the path ends in /0/72.
        String url = ApiEndpoints.streamsBaseUrl
                + ContinuousCarePrefs.getUserNodeId(this)
                + "/0/" + maxCount
                + "?timezoneOffset=" + AppUtils.getTimezoneOffsetHours();
        // The toolbar progress view is passed only when useProgress is set.
        CachedApiService apiService = new CachedApiService(this, url, false, useProgress ? getProgressViewLayout() : null);
        apiService.liveEnabled = live;
        apiService.load(useCache, 1, new ActivityResponseCallback(this));
    }

    /**
     * Next page: 24 more items, asked live, unless the last answer held fewer than asked for.
     */
    public void loadMore() {
        // Fewer items than the window means the last answer was short and nothing more is there;
        // for example 20 items with maxCount 24 returns here.
        if (endReached || networkList.size() < maxCount) {
            return;
        }
        maxCount += 24;
        refreshPending = true;
        loadNetworks(true, false, false);
    }

    /**
     * Replaces the list with the items of a stream response; a failed status keeps what is shown.
     */
    public static void handleResponse(TalteViaActivity activity, String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (!"0".equalsIgnoreCase(object.optString("status"))) {
                // The window is pulled back to what is shown, but not below 24, so a failed
                // loadMore can be asked again: 48 items with maxCount 72 sets it back to 48.
                activity.maxCount = Math.max(24, activity.networkList.size());
                return;
            }
            JSONObject jobj = object.getJSONObject("response");
            // A negative timeLineCount marks the end of the stream, and the shown list is kept as
            // it is.
            if (AppUtils.hasNonNullKey(jobj, "timeLineCount") && jobj.optInt("timeLineCount") < 0) {
                activity.endReached = true;
                return;
            }
        } catch (Exception e) {
            // Text that is not JSON, or that has no response object, is handled like a failed
            // status.
            activity.maxCount = Math.max(24, activity.networkList.size());
            return;
        }
        // The list is cleared first because each answer holds the whole window from 0, not only
        // the new page.
        activity.networkList.clear();
        activity.refreshPending = false;
        // The next line reads networkList as soon as this constructor returns, so it counts
        // whatever the callback has added by then.
        new ActivityTimelineParser(response, new ActivityListCallback(activity));
        // A short answer ends paging: 30 items for a window of 48 sets endReached, and loadMore
        // then stops.
        activity.endReached = activity.networkList.size() < activity.maxCount;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_networks;
    }

    @Override
    public String getActivityId() {
        return "TalteViaActivity";
    }
}
