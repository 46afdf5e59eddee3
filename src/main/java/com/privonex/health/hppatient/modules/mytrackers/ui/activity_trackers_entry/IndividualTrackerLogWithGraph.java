/*
 * Android screen that lists one tracker's log entries, optionally headed by a graph row, and lets
 * the user add, open and delete entries, pull to refresh and pull readings from iHealth, Google
 * Fit or sensors. onCreate reads the intent extras, wires views and listener objects, then calls
 * loadLogs and asks the server whether the tracker is active. loadLogs builds its request from the
 * shared paging fields (offset, pageSize, startDate, endDate) and, on a successful live response,
 * rebuilds logItems in place, which is the same list the adapter displays. Deletes, detail-screen
 * results, sensor saves and syncs all reset the window to its first size and call loadLogs again.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.journal.callback.StringCallback;
import app.googlefit.sync.FitSyncManager;
import app.ihealth.sync.IHealthSync;
import app.trackers.adapter.TrackerLogAdapter;
import app.tracker.entry.listeners.GraphLogClickListener;
import app.tracker.entry.listeners.GraphLogDialogListener;
import app.tracker.entry.listeners.IndividualLogCallbacks;
import app.tracker.entry.listeners.IndividualLogNoopCallbacks;
import app.tracker.entry.listeners.IndividualTrackerGraphResponse;
import app.tracker.entry.listeners.SyncDeviceClickListener;
import app.tracker.entry.listeners.TrackerAddClickListener;
import app.tracker.entry.listeners.TrackerLogClickListener;
import app.tracker.entry.listeners.TrackerLogGraphClickListener;
import app.tracker.entry.listeners.TrackerLogRefreshListener;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.net.upload.ApiService;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.android.volley.VolleyError;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WrapperBLEDeviceStatus;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.parser.MainParser;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

import app.ble.BleDeviceHandler;
import app.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndividualTrackerLogWithGraph extends BaseActivity {
    public static final int NO_POSITION = 0;
    public final String tag = getClass().getSimpleName();
    public BaseActivity activity;
    public FourViewDialog dialog;
    public ToolbarController toolbar;
    public View progressLayout;
    public VerticalListView listView;
    public FloatingCircleButton addEntryButton;
    public TrackerLogAdapter logAdapter;
    public ArrayList<IndividualTrackerLogModel> logItems;
    public IndividualTrackerLogModel headerModel;
    public BleDeviceHandler bleDeviceHandler;
    /**
     * Set from the "count" field of each live response; loadLogs makes no request while offset is
     * above it. Its starting value is 0, so the first load with offset 0 still passes the check.
     */
    public int totalCount;
    /**
     * Advanced by loadStep for each next page but only compared with totalCount; the request
     * itself always sends offset 0.
     */
    public int offset = 0;
    /**
     * Sent as the request's max, so it is the size of the whole window fetched from the start. A
     * reset sets it to 24.
     */
    public int pageSize = 24;
    public int loadStep = 25;
    /**
     * startDate and endDate are appended to the request as they are, so empty strings mean no date
     * filter; refreshLogs empties both.
     */
    public String startDate = "";
    public String endDate = "";
    public int pagingState = 0; // 0 - reload current page , 1 - next page
    public int pendingCount = 0;
    public boolean isMonitored = false;
    public boolean hasAttachment;
    /**
     * When non-null, replaces the response's graphPlotEntries in the data handed to the graph row.
     */
    public JSONArray plotEntries;
    public String trackerType = "";
    public String trackerId = "";
    public FitSyncManager iHealthSyncManager;
    public IHealthSync iHealthHelper;
    public RelativeLayout iHealthInfoLayout;
    public RelativeLayout googleFitInfoLayout;
    public RipplesButton iHealthSyncButton;
    public RipplesButton readFromSensorsButton;
    public RipplesButton googleFitSyncButton;
    public SmallTextView iHealthLastSyncedLabel;
    public SmallTextView iHealthLastSyncedText;
    public SmallTextView googleFitLastSyncedText;
    /**
     * Set by refreshLogs so loadNextPage is ignored until a successful response clears it.
     */
    public boolean needsReset = false;

    @Override
    public String getActivityId() {
        return "IndividualTrackerLogWithGraph";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_individual_tracker_with_graph_ui;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1991 is the code openEntryDetail starts the detail screen with. Either accepted code
        // reloads from the first window so edits made there appear.
        if ((requestCode == 1991 || requestCode == 1992) && resultCode == RESULT_OK) {
            offset = 0;
            pageSize = 24;
            loadLogs(trackerId);
        }
    }

    /**
     * Builds a four-slot dialog: title, body, an empty third label and the OK text, each with its
     * own colour, answered by GraphLogDialogListener. Resources are read through the activity
     * field, so onCreate must have run first. The dialog is not shown once the activity has been
     * destroyed, since a sync result can arrive after the screen has closed.
     */
    public static void showSyncDialog(IndividualTrackerLogWithGraph activity, int titleText, int bodyText) {
        String[] labels = {activity.activity.getResources().getString(titleText), activity.activity.getResources().getString(bodyText), "", activity.activity.getResources().getString(R.string.my_devices_sync_dialog_ok)};
        int[] colors = {activity.activity.getResources().getColor(R.color.app_label_color), activity.activity.getResources().getColor(R.color.app_label_color_secondary), activity.activity.getResources().getColor(R.color.app_label_color), activity.activity.getResources().getColor(R.color.app_label_color)};
        FourViewDialog syncDialog = new FourViewDialog(activity.activity, labels, colors, new GraphLogDialogListener(activity));
        StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, syncDialog.getWindow());
        if (!activity.activity.isDestroyed()) {
            syncDialog.show();
        }
    }

    /**
     * headerModel is dereferenced here, so it must be non-null whenever bleDeviceHandler is set;
     * onCreate creates headerModel only for tracker id "1".
     */
    public static void showSyncingState(IndividualTrackerLogWithGraph activity) {
        if (activity.bleDeviceHandler != null) {
            activity.getProgressViewLayout().setVisibility(View.VISIBLE);
            activity.headerModel.setBleDeviceStatus(WrapperBLEDeviceStatus.STATUS_SYNCING_DATA);
            activity.listView.updateEmptyState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static helpers and listener objects reach the screen through this field, as in
        // activity.activity.
        activity = this;
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressLayout = toolbar.progressLayout;
        setProgressViewLayout(progressLayout);
        toolbar.setToolbarListener(new IndividualLogCallbacks(this));
        toolbar.searchStateListener = new IndividualLogNoopCallbacks(this);
        // Extras are read before the list is built because trackerType feeds the title, the
        // empty-state text and the graph row's title.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("TYPE") != null) {
                trackerType = getIntent().getExtras().getString("TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (getIntent().getExtras().getString("ALL_TRACKERS") != null) {
                getIntent().getExtras().getString("ALL_TRACKERS");
            }
            if (getIntent().getExtras().getString("TRACKER_ID") != null) {
                trackerId = getIntent().getExtras().getString("TRACKER_ID");
            }
            isMonitored = getIntent().getExtras().getBoolean("ISMONITORED",false);
            hasAttachment = getIntent().getExtras().getBoolean("HAS_ATTACHMENT",false);
            // A true SYNC_COMPLETE extra shows the server-send-failure toast as soon as the screen
            // opens.
            if(getIntent().getBooleanExtra("SYNC_COMPLETE",false))
            {
                AppUtils.showCustomToast(this,getString(R.string.ble_device_reading_send_to_server_fail),Toast.LENGTH_SHORT);
            }
        }
        listView = findViewById(R.id.listView);
        // The first empty-state line has its %TRACKERNAME placeholder replaced by trackerType, for
        // example "Weight" when the TYPE extra is "Weight".
        listView.setInfoText(new String[]{getResources().getString(R.string.tracker_ind_log_empty_text_1).replace("%TRACKERNAME",trackerType), getResources().getString(R.string.tracker_ind_log_empty_text_2), getResources().getString(R.string.tracker_ind_log_empty_buton_text)});
        listView.getDoActionButtonVList().setVisibility(View.GONE);
        addEntryButton = findViewById(R.id.circleAddNewTrackerEntry);
        logItems = new ArrayList<>();
        // The adapter is given the logItems list itself, which is why loadLogs clears and refills
        // that list instead of assigning a new one.
        logAdapter = new TrackerLogAdapter(this, logItems, listView.getListViewCustom(), trackerId);
        listView.setAdapter(logAdapter);
        // Only tracker id "1" gets a header model: view type 34, BLE status INIT and a graph click
        // listener. Every other id leaves both headerModel and bleDeviceHandler null.
        if ("1".equalsIgnoreCase(trackerId)) {
            headerModel = new IndividualTrackerLogModel().setViewType(34).setBleDeviceStatus(WrapperBLEDeviceStatus.STATUS_INIT).setOnClickListener(new TrackerLogGraphClickListener(this));
        } else {
            headerModel = null;
            bleDeviceHandler = null;
        }
        iHealthInfoLayout = findViewById(R.id.iHealthInfo);
        iHealthLastSyncedLabel = findViewById(R.id.txtiHealthLastSyncedText);
        iHealthLastSyncedText = findViewById(R.id.txtiHealthLastSynced);
        iHealthSyncButton = findViewById(R.id.btniHealthSync);
        readFromSensorsButton = findViewById(R.id.btnReadFromSensors);
        googleFitInfoLayout = findViewById(R.id.googleFitInfo);
        googleFitSyncButton = findViewById(R.id.btngoogleFitSync);
        googleFitLastSyncedText = findViewById(R.id.txtgoogleFitLastSynced);
        addEntryButton.setOnClickListener(new TrackerAddClickListener(this));
        iHealthSyncButton.setOnClickListener(new SyncDeviceClickListener(this));
        readFromSensorsButton.setOnClickListener(new TrackerLogClickListener(this));
        SwipeRefreshLayout swipeRefreshLayout = listView.swipeRefreshLayout;
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new TrackerLogRefreshListener(this));
        googleFitSyncButton.setOnClickListener(new GraphLogClickListener(this));
        // The first load passes the offset guard because offset and totalCount both start at 0.
        loadLogs(trackerId);
        String url = ApiEndpoints.isTrackerActiveUrl + trackerId;
        // Second request: the active-tracker URL is the endpoint followed directly by the id, and
        // IndividualTrackerGraphResponse handles the reply. activity was set above, so the
        // progress layout is always passed here.
        new CachedApiService(activity, url, false, activity != null ? activity.getProgressViewLayout() : null).load(true, 1, new IndividualTrackerGraphResponse(this));

    }

    /**
     * position indexes logItems, which may begin with the graph row, so it must be the adapter
     * position of an entry row. A live response whose status is true resets the window and
     * reloads; cached and error responses change nothing.
     */
    public void deleteEntry(int position) {
        String url = ApiEndpoints.deleteTrackerEntryUrl
                + "&trackerEntryId=" + logItems.get(position).getId()
                + "&token=" + ContinuousCarePrefs.getUserAuthToken(this)
                + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours();
        new CachedApiService(this, url, false, getProgressViewLayout()).load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.has("status") && responseObj.optBoolean("status")) {
                        offset = 0;
                        pageSize = 24;
                        loadLogs(trackerId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String response) {
            }
        });
    }

    /**
     * Starting with code 1991 makes onActivityResult reload the list when the detail screen
     * returns RESULT_OK. Type, id, model and attachment flag are passed for the entry at position.
     */
    public void openEntryDetail(int position) {
        Intent i = new Intent(this, TrackerDetailViewWithHistory.class);
        i.putExtra("TYPE", trackerType);
        i.putExtra("TRACKER_ID", trackerId);
        i.putExtra("MODEL", logItems.get(position));
        i.putExtra("HAS_ATTACHMENT",logItems.get(position).getHasAttachment());
        startActivityForResult(i, 1991);
    }

    /**
     * Each call widens the window by loadStep. From a reset (offset 0, pageSize 24), the first
     * call gives offset 25 and max 49, and the second gives offset 50 and max 74. Both fields are
     * advanced before loadLogs checks totalCount, so with a count of 30 the second call makes no
     * request but keeps offset at 50.
     */
    public void loadNextPage() {
        if (needsReset) return;
        offset = offset + loadStep;
        pageSize = pageSize + loadStep;
        pagingState = 1;
        loadLogs(trackerId);
    }

    /**
     * Returns to the first window with no date filter and holds off next-page calls through
     * needsReset until the reload succeeds.
     */
    public void refreshLogs(String trackerId) {
        ContinuousCarePrefs.getUserAuthToken(this);
        needsReset = true;
        offset = 0;
        pageSize = 24;
        startDate = "";
        endDate = "";
        pagingState = 0;
        loadLogs(trackerId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Clears the PAGE_ID and TRACKER_VALUE preferences to empty strings every time the screen
        // returns to the foreground.
        super.onResume();
        ContinuousCarePrefs.setPreferenceValue("", this, "PAGE_ID");
        ContinuousCarePrefs.setPreferenceValue("", this, "TRACKER_VALUE");
    }

    /**
     * Once offset has passed totalCount nothing is requested, and the refresh indicator is left as
     * it is. pagingState still drops back to 0 when no start date is set.
     */
    public void loadLogs(String trackerId) {
        if (offset > totalCount) {
            if (startDate.equals("")) pagingState = 0;
            return;
        }
        StringBuilder url = new StringBuilder();
        StringUtils.appendFourStrings(url, ApiEndpoints.getTrackerEntryUrl,
                "&trackableId=", trackerId,
                "&token=");
        url.append(ContinuousCarePrefs.getUserAuthToken(this))
                .append("&offset=")
                .append(0)
                .append("&max=")
                .append(pageSize)
                .append("&timezoneOffset=")
                .append(AppUtils.getTimezoneOffsetHours())
                .append("&startDate=")
                .append(startDate)
                .append("&endDate=")
                .append(endDate);


        // The cache callback is empty, so only live responses change the list.
        new CachedApiService(this, url.toString(), false, getProgressViewLayout()).load(false, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // When the new count puts offset past the end, the method returns before
                    // logItems is touched, so the rows already shown stay.
                    if (AppUtils.hasNonNullKey(responseObj, "count")) {
                        totalCount = responseObj.optInt("count");
                        if (offset > totalCount) {
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Parsed a second time so that a JSONException while reading "count" does not
                    // stop the list from being rebuilt.
                    JSONObject responseObj = new JSONObject(response);
                    if (AppUtils.hasNonNullKey(responseObj, "status") && responseObj.optBoolean("status")) {
                        if (needsReset) {
                            needsReset = false;
                            logItems.clear();
                        }

                        // The list is cleared on every successful response whether or not a reset
                        // was pending, because each response carries the whole window.
                        logItems.clear();
                        // Trackers 21, 6, 5, 48, 70, 49 and 52 never get a graph row. For the
                        // rest, a non-empty graphPlotEntries array becomes the first item, with
                        // view type 0.
                        if (!trackerId.equalsIgnoreCase("21")
                                && !trackerId.equalsIgnoreCase("6")
                                && !trackerId.equalsIgnoreCase("5")
                                && !trackerId.equalsIgnoreCase("48")
                                && !trackerId.equalsIgnoreCase("70")
                                && !trackerId.equalsIgnoreCase("49")
                                && !trackerId.equalsIgnoreCase("52")
                                && AppUtils.hasNonNullKey(responseObj, "graphPlotEntries")) {
                            JSONArray plotEntriesObj = responseObj.optJSONArray("graphPlotEntries");
                            if(plotEntriesObj!=null && plotEntriesObj.length()!=0) {
                                IndividualTrackerLogModel graphModel = new IndividualTrackerLogModel();
                                graphModel.setViewType(0);
                                graphModel.setGraphTitle(AppUtils.translateLabel(IndividualTrackerLogWithGraph.this, trackerType));
                                graphModel.setTrackableId(IndividualTrackerLogWithGraph.this.trackerId);
                                // Without a plotEntries override the graph gets the raw response.
                                // With one, the override is written into responseObj first and the
                                // modified JSON is passed on.
                                if (plotEntries == null) {
                                    graphModel.setResponse(response);
                                } else {
                                    responseObj.put("graphPlotEntries", plotEntries);
                                    graphModel.setResponse(responseObj.toString());
                                }
                                graphModel.setRecordedDate(AppUtils.getCurrentMillisString());
                                graphModel.setId(trackerId);
                                graphModel.setIsMonitored(isMonitored);
                                graphModel.setHasAttachment(hasAttachment);
                                logItems.add(graphModel);
                            }
                        }
                        if (startDate.equals("")) pagingState = 0;
                        MainParser parser = new MainParser();
                        ArrayList<IndividualTrackerLogModel> parsedItems = new ArrayList<>();
                        // Entry rows are parsed from the same response into a separate list and
                        // appended after any graph row.
                        parser.parseLogResp(response, parsedItems, IndividualTrackerLogWithGraph.this);
                        logItems.size();
                        logItems.addAll(parsedItems);

                        listView.updateEmptyState();
                        listView.swipeRefreshLayout.setRefreshing(false);
                        String currentTrackerId = IndividualTrackerLogWithGraph.this.trackerId;
                        // Sync panels are offered only when the tracker has nothing to show at
                        // all. The iHealth panel is for ids 3, 1, 2, 15 and 43 when iHealth sync
                        // is enabled. Its last-sync text is a stored number parsed as a long and
                        // formatted as "d MMM yyyy, h:mm a"; a blank value hides both last-sync
                        // views.
                        if (logItems.isEmpty()) {
                            if (currentTrackerId.equalsIgnoreCase("3") || currentTrackerId.equalsIgnoreCase("1") || currentTrackerId.equalsIgnoreCase("2") || currentTrackerId.equalsIgnoreCase("15") || currentTrackerId.equalsIgnoreCase("43")) {
                                iHealthHelper = new IHealthSync(activity);
                                if (iHealthHelper.isSyncEnabled()) {
                                    BaseActivity.enableiHealth(iHealthInfoLayout, IndividualTrackerLogWithGraph.this);

                                    String syncText = iHealthHelper.loadSyncData();
                                    if(syncText.trim().isEmpty()==false){
                                        String syncTimeStamp = AppUtils.formatDate(AppUtils.toDate(Long.parseLong(syncText)), "d MMM yyyy, h:mm a");
                                    iHealthLastSyncedText.setText(syncTimeStamp);
                                    iHealthLastSyncedLabel.setVisibility(View.VISIBLE);
                                    iHealthLastSyncedText.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        iHealthLastSyncedLabel.setVisibility(View.GONE);
                                        iHealthLastSyncedText.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // The Google Fit panel is for ids 3, 1, 2, 45, 15, 8 and 43, and only
                            // when the Google Fit preference is on.
                            if ((currentTrackerId.equalsIgnoreCase("3") || currentTrackerId.equalsIgnoreCase("1") || currentTrackerId.equalsIgnoreCase("2") || currentTrackerId.equalsIgnoreCase("45") || currentTrackerId.equalsIgnoreCase("15") || currentTrackerId.equalsIgnoreCase("8") || currentTrackerId.equalsIgnoreCase("43")) && ContinuousCarePrefs.getGoogleFitEnabled(IndividualTrackerLogWithGraph.this.activity)) {
                                setupIHealthSync();
                            }

                        }
                        else{
                            // Any rows at all hide both sync panels.
                            iHealthInfoLayout.setVisibility(View.GONE);
                            googleFitInfoLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String response) {
            }
        });
        // Clears the pull-to-refresh indicator once the request has been issued. The early return
        // at the top skips this.
        listView.swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Shows the Google Fit panel and creates a sync manager for this tracker. Of the values it
     * reports, "CONNECTED" and any unknown value are ignored. "RECEIVED" refreshes the list, shows
     * the success dialog and updates the last-sync time from the stored value. "EMPTY" shows the
     * no-data dialog.
     */
    public void setupIHealthSync() {
        googleFitInfoLayout.setVisibility(View.VISIBLE);
        iHealthSyncManager = new FitSyncManager(this.activity, trackerId);
        iHealthSyncManager.resultListener = new StringCallback() {
            @Override
            public void onSuccess(String value) {
                if (!value.equalsIgnoreCase("CONNECTED")) {
                    if (value.equalsIgnoreCase("RECEIVED")) {
                        refreshLogs(trackerId);
                        showSyncDialog(IndividualTrackerLogWithGraph.this, R.string.ihealth_data_sync, R.string.google_fit_sync_dialog_sync_success);
                        googleFitLastSyncedText.setVisibility(View.VISIBLE);
                        String syncText = iHealthSyncManager.getStoredValue(trackerId);
                        String syncTimeStamp = AppUtils.formatDate(AppUtils.toDate(Long.parseLong(syncText)), "d MMM yyyy, h:mm a");
                        googleFitLastSyncedText.setText(syncTimeStamp);
                    } else if (value.equalsIgnoreCase("EMPTY")) {
                        showSyncDialog(IndividualTrackerLogWithGraph.this, R.string.ihealth_data_sync, R.string.googlefit_sync_dialog_sync_no_data);
                    }
                }
            }

        };
        // The listener is assigned before permissions are checked so that any result reported from
        // here on can reach it.
        iHealthSyncManager.checkPermissions();
        googleFitLastSyncedText.setVisibility(View.VISIBLE);
        String syncText = iHealthSyncManager.getStoredValue(trackerId);
        // An empty stored value leaves the last-sync text unchanged, although the view has just
        // been made visible.
        if (!syncText.equalsIgnoreCase("")) {
            String syncTimeStamp = AppUtils.formatDate(AppUtils.toDate(Long.parseLong(syncText)), "d MMM yyyy, h:mm a");
            googleFitLastSyncedText.setText(syncTimeStamp);
        }
    }

    /**
     * Posts the names and values as JSON. A true status clears the saved sensor pulse payload and
     * its date-time, then reloads from the first window. A false or missing status keeps the
     * payload, and a network failure only shows a toast.
     */
    public final void saveSensorData(String url, String[] names, String[] values) {
        new ApiService(url, false, getProgressViewLayout()).postJson(this, names, values, 1, new ApiService.ResponseCallback() {
            @Override
            public void responseSuccess(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (AppUtils.hasNonNullKey(responseObj, "status") && responseObj.optBoolean("status")) {
                        ContinuousCarePrefs.setSensorPulseDataRequestPayload("", IndividualTrackerLogWithGraph.this);
                        ContinuousCarePrefs.setSensorPulseDataRequestPayloadDateTime("", IndividualTrackerLogWithGraph.this);
                        offset = 0;
                        pageSize = 24;
                        loadLogs(trackerId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFailure(VolleyError apiError) {
                AppUtils.showCustomToast(IndividualTrackerLogWithGraph.this, getString(R.string.err_failed_to_save_sensor_data), Toast.LENGTH_SHORT);
            }
        });
    }
}
