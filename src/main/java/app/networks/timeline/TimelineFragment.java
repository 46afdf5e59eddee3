/*
 * Shows the user's paged timeline in a pull-to-refresh list. onCreateView resets paging, builds
 * the presenter over the shared items list and starts a cache-first load; loadTimeline builds the
 * URL from node id, offset, limit and timezone and passes the result to TimelineResponseHandler,
 * which calls handleTimelineResponse. That method updates the profile activity's following and
 * recommending counts, clears the list on a refresh, returns when the server count is below the
 * offset, and otherwise hands the JSON to TimelineParser with a listener that appends posts.
 */
package app.networks.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiEndpoints;
import app.feed.timeline2.TimelineParser;
import app.net.upload.CachedApiService;
import app.networks.actions.TalteViaPresenter;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import androidx.fragment.app.Fragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;

import taltevia.model.NetworkPostModel;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Timeline feed for a AlreNo profile.
 *
 * Fetches the timeline JSON via {@link app.net.upload.CachedApiService}
 * and feeds it into the {@link TalteViaPresenter} list adapter.
 */
public class TimelineFragment extends Fragment {

    /**
     * Has no methods, so callback carries no behaviour.
     */
    public interface TimelineListener { }

    public static final int START_OFFSET = 0;
    /**
     * offset and limit are the last two path segments of the timeline URL; they start at 0 and 24
     * and move together by pageStep.
     */
    public int offset = START_OFFSET;
    public int limit = 24;
    public int pageStep = 25;

    public TalteViaPresenter adapter;
    public ArrayList<NetworkPostModel> items;

    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public RelativeLayout emptyView;
    public SmallTextView infoText;

    /**
     * Set by a swipe refresh so the next successful response clears items before new posts are
     * appended; reset on that response or on a live error.
     */
    public boolean refreshing = false;
    public TimelineListener callback;


    /*---------------------------------------------------------------------
     * HANDLE TIMELINE RESPONSE
     *---------------------------------------------------------------------*/
    public static void handleTimelineResponse(TimelineFragment fragment, String response) {

        // Following and recommending counts are shown on the profile activity
        AlreNoProfileActivity activity = (AlreNoProfileActivity) fragment.getActivity();
        // The host must be AlreNoProfileActivity: the cast above throws ClassCastException
        // otherwise, and a detached fragment fails here on null.
        Objects.requireNonNull(activity);
        try {
            JSONObject object = new JSONObject(response);
            // Only status "0" counts as success; any other status, or text that fails to parse,
            // leaves the count views unchanged because the exception is swallowed.
            if (object.has("status") && object.optString("status").equalsIgnoreCase("0")) {
                JSONObject response_ = object.getJSONObject("response");
                if (AppUtils.hasNonNullKey(response_, "Node")) {
                    JSONObject object_node = response_.getJSONObject("Node");
                    if (AppUtils.hasNonNullKey(object_node, "followingCount")) {
                        // A count of "0" shows only a leading space and the label, while any other
                        // value shows, for example, "12 " followed by the label.
                        activity.followingView.setText(!object_node.optString("followingCount").equalsIgnoreCase("0") ? object_node.optString("followingCount") + " " + activity.getResources().getString(R.string.health_networks_following) : " " + activity.getResources().getString(R.string.health_networks_following));
                    }
                    if (AppUtils.hasNonNullKey(object_node, "recommendingCount")) {
                        activity.recommendedView.setText(!object_node.optString("recommendingCount").equalsIgnoreCase("0") ? object_node.optString("recommendingCount") + " " + activity.getResources().getString(R.string.health_networks_recommend) : " " + activity.getResources().getString(R.string.health_networks_recommend));
                    }
                }
            }
        } catch (Exception ignored) {}

        response.length();
        // The response is parsed again for paging; a parse failure here is swallowed and still
        // falls through to the parser below.
        try {
            JSONObject ob = new JSONObject(response);
            if (ob.has("status") && ob.optString("status").equalsIgnoreCase("0")) {
                JSONObject response_ = ob.getJSONObject("response");
                // Items are cleared only when status is "0"; with any other status, refreshing
                // stays true and the parser below still runs.
                if (fragment.refreshing) {
                    fragment.items.clear();
                    fragment.refreshing = false;
                }
                // Example: with timeLineCount 30 and offset 50 the method returns before parsing,
                // so nothing is appended; with offset 25 the page is parsed.
                if (AppUtils.hasNonNullKey(response_, "timeLineCount") && response_.optInt("timeLineCount") < fragment.offset) {
                    // All items have been loaded already.
                    return;
                }
            }
        } catch (Exception ignored) {}

        // TimelineLoadListener appends whatever posts it is given, so this call adds to items
        // rather than replacing them.
        new TimelineParser(response, new TimelineLoadListener(fragment));
    }


    /*---------------------------------------------------------------------
     * LOAD TIMELINE
     *---------------------------------------------------------------------*/
    public final void loadTimeline(boolean liveLoadEnabled, boolean loadFromCache, boolean showProgressBar) {
        // For the first page the URL ends with the node id, "/0/24", then "?timezoneOffset=" and
        // the hour offset.
        String url = ApiEndpoints.userTimelineWithCountUrl + ContinuousCarePrefs.getUserNodeId(getActivity()) + "/" + offset + "/" + limit + "?timezoneOffset=" + AppUtils.getTimezoneOffsetHours();
        View progressBar = null;
        // Only a BaseActivity host can supply the progress view; when showProgressBar is false,
        // null is passed instead.
        if (showProgressBar) progressBar = ((BaseActivity) getActivity()).getProgressViewLayout();
        CachedApiService connectionService = new CachedApiService(getActivity(), url, false, progressBar);
        connectionService.liveEnabled = liveLoadEnabled;
        // loadFromCache chooses whether the cache is tried; responseFromCache falls back to a live
        // load when the cached text is too short.
        connectionService.load(loadFromCache, 1, new TimelineResponseHandler(this));
    }


    /*---------------------------------------------------------------------
     * LIFECYCLE
     *---------------------------------------------------------------------*/
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle, since getArguments() returning null would throw here; the
        // profile fragment always sets one.
        getArguments().getString("somedata");
    }

    public void loadNextPage() {
        // Both bounds move by the same step, so successive pages go 0/24, 25/49, 50/74, each
        // loaded live with a progress bar.
        offset += pageStep;
        limit += pageStep;
        loadTimeline(true, false, true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paging resets whenever the view is recreated, so a returning fragment starts again from
        // the first page.
        offset = START_OFFSET;
        limit = 24;
        View view = inflater.inflate(R.layout.fragment_health_networks_my_time_line_view, container, false);
        // This list is shared by reference with the presenter and the load listener, so every
        // later append must go through this same object.
        items = new ArrayList<>();

        listView = view.findViewById(R.id.listViewTimeLine);
        emptyView = view.findViewById(R.id.baseListViewEmptyHN);
        infoText = view.findViewById(R.id.textViewInfoText);

        swipeRefresh = view.findViewById(R.id.activity_main_swipe_refresh_layout_TimeLine);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                offset = START_OFFSET;
                limit = 24;
                // Clearing is deferred to the response, so the old posts stay visible during the
                // reload; the cache is bypassed and no progress bar is shown.
                refreshing = true;
                loadTimeline(true, false, false);
            }
        });

        adapter = new TalteViaPresenter((BaseActivity) getActivity(), items, this);
        listView.setAdapter(adapter);

        // The first load tries the cache with live loading off and shows the progress bar.
        loadTimeline(false, true, true);
        return view;
    }
}
