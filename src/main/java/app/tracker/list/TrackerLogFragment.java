/*
 * Shows a paged list of tracker log entries with pull-to-refresh, opening of an entry and deleting
 * an entry. onResume and the refresh listener reset offset and call loadLog, whose callback
 * replaces the contents of logs from the response and updates the list view. loadNextPage widens
 * the request before it reloads. The adapter, callbacks and listeners share logs, listView and the
 * paging fields through this fragment's public fields, so positions given to deleteEntry and
 * openDetail index into logs as it is currently filled.
 */
package app.tracker.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.trackers.adapter.TrackerLogAdapter;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.parser.MainParser;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class TrackerLogFragment extends Fragment {

    public Fragment parentFragment;
    public TrackerLogAdapter adapter;
    public VerticalListView listView;
    public ArrayList<IndividualTrackerLogModel> logs;
    /**
     * offset is used only to decide whether a load goes ahead. The request itself always asks from
     * offset 0.
     */
    public int offset =0;
    public String trackerName;
    /**
     * This starts at 0 and is updated from each response's count, so the first load always passes
     * the offset check.
     */
    public int totalCount;
    /**
     * maxResults is the request size and grows by pageSize on each next page. Resets only set
     * offset back to 0, so maxResults keeps its enlarged value after a refresh.
     */
    public int maxResults = 24, pageSize= 25;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_tracker_log_view, container, false);
        listView = v.findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_log_avatar);
        listView.setInfoText(new int[]{R.string.tracker_text_data_log_1, R.string.tracker__text_data_log_2, R.string.tracker_data_log_buton_text});
        logs = StringUtils.prepareList(listView, 0);
        // This needs the host to be a BaseActivity, while deleteEntry casts it to
        // MyTrackersActivity.
        adapter = new TrackerLogAdapter((BaseActivity) getActivity(), this, logs, listView.getListViewCustom());
        listView.setAdapter(adapter);
        SwipeRefreshLayout swipeRefreshLayout = listView.swipeRefreshLayout;
        swipeRefreshLayout.setEnabled(true);
        // The refresh listener reloads with tracker id "0", the same as onResume.
        swipeRefreshLayout.setOnRefreshListener(new LogRefreshListener(this));

        listView.getDoActionButtonVList().setOnClickListener(new LogTabClickListener(this));
        return v;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Every resume reloads from the start, including the first display right after
        // onCreateView.
        offset = 0;
        loadLog("0");

    }

    public TrackerLogFragment() {
    }

    @SuppressLint("ValidFragment")
    public TrackerLogFragment(Fragment fragment) {
        parentFragment = fragment;
    }

    /**
     * position must be a valid index into logs, or get throws before any request is sent. Only a
     * live response with status true removes the row, at the same index captured here. Cached
     * responses and errors do nothing.
     */
    public void deleteEntry(final int position) {
        String url_path = ApiEndpoints.deleteTrackerEntryUrl;
        String trackerEntryId = "&trackerEntryId=" + logs.get(position).getId();
        String userToken = ContinuousCarePrefs.getUserAuthToken(getActivity());
        String token = "&token=" + userToken;
        String time_offset = "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours();
        String baseUrl = url_path + trackerEntryId + token + time_offset;

        new CachedApiService(getActivity(), baseUrl, false, ((MyTrackersActivity)getActivity()).getProgressViewLayout())
                .load(true, 1, new CachedApiService.CacheCallback() {

                    @Override public void responseFromLive(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.has("status")) {
                                boolean status = object.optBoolean("status");
                                if (status) {
                                    logs.remove(position);
                                    listView.updateEmptyState();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void responseFromLiveError(String error) {

                    }

                    @Override public void responseFromCache(String result) {

                    }
                });
    }


    public void loadLog(String tracker) {
        // Nothing more to load once the offset is past the known entry count
        if(offset>totalCount)
        {
            return;
        }
        String url_path = ApiEndpoints.trackerLogUrl;
        String trackerId = "&trackerId=" + tracker;
        String token = "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity());
        // The start stays at 0 and paging grows max instead, so each page reload fetches every
        // entry from the beginning. For example, one loadNextPage gives offset 25 and max 49.
        String offsetParam = "&offset=" + 0;
        String maxParam = "&max=" + maxResults;
        String timeOffset = "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours();
        String baseUrl = url_path + trackerId + token+ offsetParam + maxParam + timeOffset;
        new CachedApiService(getActivity(), baseUrl, false, ((BaseActivity)getActivity()).getProgressViewLayout())
.load(true, 1, new CachedApiService.CacheCallback() {
                    // Worked paging example with a count of 30: the first load sets totalCount to
                    // 30, the next page goes to offset 25 and max 49 and loads, and the page after
                    // that reaches offset 50, which is over 30, so loadLog returns without a
                    // request.
                    public final void parseLog(String response) {
                        if (response == null || response.isEmpty())
                        {
                            return;
                        }
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            if ((AppUtils.hasNonNullKey(responseJson, "count")))
                            {
                                totalCount=responseJson.optInt("count");
                                // Stopping here keeps the existing rows, because the list is
                                // cleared only further down.
                                if(offset>totalCount)
                                {
                                    return;
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // The clear happens before the entries check, so a response without
                            // entries empties the list without refreshing the empty state or
                            // stopping the refresh spinner.
                            logs.clear();
                            if ((AppUtils.hasNonNullKey(object, "entries"))) {
                                MainParser parser = new MainParser();
                                try {
                                    // The parser fills logs in place. If it throws, the rows
                                    // parsed so far stay, and the empty state and spinner are
                                    // still updated below.
                                    parser.parseLogResp(object.toString(), logs, (BaseActivity)getActivity());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                listView.updateEmptyState();
                                listView.swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void responseFromCache(String result) {
                        parseLog(result);
                    }

                    @Override
                    public void responseFromLive(String result) {

                        parseLog(result);

                    }

                    @Override public void responseFromLiveError(String error) {
                        // A live error only stops the spinner and keeps the current rows.
                        listView.swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    public void openDetail(int position) {
        IndividualTrackerLogModel model = logs.get(position);
        trackerName = model.getTrackerName();
        // The translated name is both kept in the field and sent as the TYPE extra.
        trackerName = AppUtils.translateLabel(getActivity(), trackerName);
        Intent intent = new Intent(getActivity(), TrackerDetailViewWithHistory.class);
        intent.putExtra("TYPE", trackerName);
        intent.putExtra("TRACKER_ID", model.getTrackableId());
        // The whole model goes along as the MODEL extra, next to its separate id and attachment
        // flag.
        intent.putExtra("HAS_ATTACHMENT", model.getHasAttachment());
        intent.putExtra("MODEL", model);
        startActivity(intent);
    }

    public void loadNextPage()
    {
        // Each step moves offset and maxResults by the same pageSize of 25, starting from 0 and
        // 24.
        offset=offset+pageSize;
        maxResults=maxResults+pageSize;
        loadLog("0");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
