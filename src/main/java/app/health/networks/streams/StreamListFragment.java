/*
 * Shows the stream list with pull-to-refresh. onCreateView calls fetchStreams, whose
 * StreamResponseCallback passes response bodies to applyResponse. applyResponse handles clearing
 * for a refresh and hands the body to ActivityTimelineParser, whose StreamListCallback appends the
 * items. onCreate stores the fragment in the static instance, so detail screens can swap an edited
 * post into the list through replaceStream.
 */
package app.health.networks.streams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.feed.timeline.ActivityTimelineParser;
import taltevia.model.NetworkPostModel;
import app.net.upload.CachedApiService;
import app.taltevia.clicks.AlreNoAdapter;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class StreamListFragment extends Fragment implements Serializable {
    /**
     * Assigned in onCreate and read by the detail-screen callbacks to call replaceStream.
     */
    public static StreamListFragment instance;

    /**
     * Set to 24 by the constructor, onCreateView and refresh. Requests always start at offset 0.
     */
    public int maxCount;

    public ListView listView;

    public ArrayList<NetworkPostModel> streamItems;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Set by a swipe refresh. The next response with status "0" clears streamItems before new
     * items are added.
     */
    public boolean refreshPending;
    public BaseAdapter adapter;

    public StreamListFragment() {
        maxCount = 24;
        refreshPending = false;
    }

    public static void applyResponse(StreamListFragment fragment, String response) {
        StreamListFragment streamFragment = fragment;
        // throws if the response is null
        response.length();
        // Exceptions in this bookkeeping are swallowed, and the body still reaches the parser.
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("status")) {
                String status = object.optString("status");

                if (status.equalsIgnoreCase("0")) {
                    JSONObject jobj = object.getJSONObject("response");
                    if (streamFragment.refreshPending) {
                        streamFragment.streamItems.clear();
                        streamFragment.refreshPending = false;
                    }

                    // A negative timeLineCount returns before the parser runs, so nothing is
                    // appended. If a refresh was pending, the list has already been cleared by
                    // this point.
                    if (AppUtils.hasNonNullKey(jobj, "timeLineCount") && jobj.optInt("timeLineCount") < 0) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }

        new ActivityTimelineParser(response, new StreamListCallback(streamFragment));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString("somedata");

        instance = this;

        // Builds one key/value pair, "type" and the Displayed_stream_list string, and passes it to
        // the host ContinuousCareHome's setMixPanelEntry.
        String[][] strArr = new String[1][];
        strArr[0] = new String[]{
                "type",
                getResources().getString(R.string.Displayed_stream_list)
        };

        ((ContinuousCareHome) getActivity()).setMixPanelEntry(strArr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StreamListFragment fragment = StreamListFragment.this;
        fragment.maxCount = 24;

        View v = inflater.inflate(R.layout.pager_item_health_networks, container, false);
        fragment.streamItems = new ArrayList<>();
        fragment.listView = v.findViewById(R.id.listView);


        refreshLayout = v.findViewById(R.id.activity_main_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        fragment.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Requests live data without cache or a progress view. This is the same call
                // StreamResponseCallback makes when the cached body is short.
                StreamListFragment f = StreamListFragment.this;
                f.maxCount = 24;
                f.refreshPending = true;
                f.fetchStreams(true, false, false);
            }
        });

        adapter = new AlreNoAdapter((ContinuousCareHome) getActivity(), streamItems);
        listView.setAdapter(adapter);

        // The first load has live disabled, allows the cache and shows progress on the toolbar
        // layout.
        fetchStreams(false, true, true);

        return v;
    }

    public final void fetchStreams(boolean live, boolean useCache, boolean useProgress) {
        StreamListFragment fragment = this;

        // With maxCount 24, the URL is streamsBaseUrl + userNodeId + "/0/24?timezoneOffset=" +
        // hours.
        String url = ApiEndpoints.streamsBaseUrl
                + ContinuousCarePrefs.getUserNodeId(fragment.getActivity())
                + "/0/" + fragment.maxCount
                + "?timezoneOffset=" + AppUtils.getTimezoneOffsetHours();

        View progressLayout = null;
        if (useProgress) {
            progressLayout = ((ContinuousCareHome) fragment.getActivity()).toolbarLayout;
        }
        CachedApiService apiService = new CachedApiService(fragment.getActivity(), url, false, progressLayout);

        // The live flag is set on the service before load is called, while useCache is passed to
        // load itself.
        apiService.liveEnabled = live;
        apiService.load(useCache, 1, new StreamResponseCallback(fragment));
    }

    public void replaceStream(NetworkPostModel model, int pos) {
        try {
            // Removing and then inserting at the same index keeps the list's size and order. A bad
            // index throws before the list changes, and the exception is only printed.
            streamItems.remove(pos);
            streamItems.add(pos, model);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
