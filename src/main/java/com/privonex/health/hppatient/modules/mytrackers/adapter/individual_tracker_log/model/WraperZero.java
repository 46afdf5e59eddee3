/*
 * Binds one tracker card or tracker screen. The constructor looks up every child view.
 * setTypeZeroView parses the tracker's stored JSON response into series of readings, picks one of
 * four layouts by trackable id and fills it with a line chart, a pie chart, a text summary of the
 * latest entry or a row of attachments. Parsing fills shared fields (graphValueModelsArray, the
 * reading date range, maxYCount, maxYValue) that the chart builders read afterwards, so
 * setTypeZeroView must run before any plotting. Off the dashboard, setAction wires the date-range
 * pickers that refetch data through getTrackerEntryGraph, the show-on-dashboard switch, the sensor
 * save button and the two device sync buttons, which report back through dialogs.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.journal.callback.StringCallback;
import app.googlefit.sync.FitSyncManager;
import app.ihealth.callback.ResultCallback;
import app.ihealth.sync.IHealthSync;
import trackers.attachments.AttachmentsAdapter;
import app.tracker.entry.listeners.TrackerGraphLoadCallback;
import trackers.intent.TrackerIntentFactory;
import trackers.switching.TrackerSwitchListener;
import trackers.switching.TrackerTypeChecker;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.chart.ChartMarkerView;
import app.chart.TimeAxisFormatter;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.switchview.Switch;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.GraphData;
import com.privonex.health.hppatient.modules.mytrackers.models.GraphValueModel;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.parser.MainParser;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both chart listener interfaces so it can register itself on the line and pie charts.
 * Every callback body below is empty, so gestures and value taps change nothing beyond what the
 * chart library does by itself.
 */
public class WraperZero implements OnChartGestureListener, OnChartValueSelectedListener {
    /**
     * Created anew on each bind in setTypeZeroView. Its listener is replaced on every press of the
     * sync button, just before startSync runs.
     */
    public IHealthSync IHActions;
    /**
     * Tracker id given to setTypeZeroView. It selects the IHActions sync mode, keys the stored
     * sync time in googleFitActions, and is passed to refreshLogs and to the graph load callback.
     */
    public String TRACKER_ID;
    /**
     * Host screen set by setTypeZeroView. It supplies resources, dialogs and preferences, and
     * several listeners only act when it is an IndividualTrackerLogWithGraph.
     */
    public BaseActivity activity;
    public RipplesButton btnReadFromSensors;
    public RipplesButton btnSaveData;
    private RipplesButton btngoogleFitSync;
    public RipplesButton btniHealthSync;
    public LineChart chartTracker;
    public RelativeLayout dateSelectBase;
    public FloatingEditText editTextFromDate;
    public FloatingEditText editTextToDate;
    private FitSyncManager googleFitActions;
    private RelativeLayout googleFitInfo;
    public RelativeLayout iHealthInfo;
    public IndividualTrackerLogModel individualTrackerLogModel;
    /**
     * Stored from setTypeZeroView. When true, setAction is skipped, so no click, switch or sync
     * listener is attached.
     */
    public boolean isDashboard;
    /**
     * Newest reading time in epoch millis, copied from GraphData. setTypeZeroView first resets it
     * to Long.MIN_VALUE, so a failed parse keeps no value from an earlier bind.
     */
    private long maxReadingDate;
    /**
     * Read by populateLineChartWithData as the least number of whole days the x axis must span.
     */
    private int maxYCount;
    /**
     * Largest reading from GraphData. getMaxYValue turns it into the top of the left axis.
     */
    private float maxYValue;
    /**
     * Oldest reading time in epoch millis from GraphData, reset to Long.MAX_VALUE before each
     * parse. It seeds the from-date field and the left edge of the line chart.
     */
    private long minReadingDate;
    public PieChart pieChartTracker;
    public RelativeLayout switchBase;
    public Switch switchShowInDBrd;
    public SmallTextView textViewCurrentDate;
    public SmallTextView textViewLastUpdateDate;
    public MediumTextView textViewTitle;
    public RelativeLayout timeTopLayoutFromDate;
    public RelativeLayout timeTopLayoutToDate;
    public MediumTextView trackerUpdateText;
    public SmallTextView txtSensorLastSynced;
    public SmallTextView txtSensorLastSyncedText;
    private SmallTextView txtgoogleFitLastSynced;
    public SmallTextView txtiHealthLastSynced;
    public SmallTextView txtiHealthLastSyncedText;
    public TextView txtihealthDesc;
    public RelativeLayout unSavedDataInfo;
    /**
     * The wraper passed to setTypeZeroView. setLineChart, setPieChart and plotPieChart take their
     * chart views from it, while the text and attachment helpers use this instance's own views, so
     * both sets are the same views only when wraper is this instance.
     */
    public WraperZero wraperZero;
    /**
     * Translated graph title, set at the start of setAction. It is used in the switch dialog, the
     * update intent extras and the analytics entry.
     */
    public String trackername = "";
    private String TAG = "GraphEntries";
    /**
     * One inner list per plotted series, each holding that series' readings in parse order. An
     * empty list means there is no graph data: it hides the last-update line, shows emptyText for
     * pie cards and blocks the dashboard switch.
     */
    public ArrayList<ArrayList<GraphValueModel>> graphValueModelsArray = new ArrayList<>();
    /**
     * Taken from the first graphEntries item. setAction compares it, ignoring case, against the
     * saved default trackers, so it must be set before setAction runs.
     */
    public String trackerType = "";
    /**
     * setTypeZeroView binds anything only when this is 0. Any other value is just stored.
     */
    public int flag = 0;
    /**
     * setValue overwrites this with the number of day labels it builds. Until then it holds 30.
     */
    public int MAX_X_VALUE = 30;
    private ImageView icnTracker;
    private TextViewBase lblLastReading;
    private TextViewBase emptyText;
    private HorizontalListView horizontalImageListView;
    public View lytMonitoredTrackersIndicator;

    /**
     * Adds i days through Calendar, so month and year boundaries roll over. For example, adding 10
     * to the 25th of a 31-day month gives the 4th of the next month. A negative i moves back.
     */
    public static Date addDays(Date date, int i) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.add(Calendar.DAY_OF_YEAR, i);
        return instance.getTime();
    }

    /**
     * Every trackable id, listed or not, gets the same graph_last_updated_date_time_format string.
     * Callers append the formatted date after it.
     */
    private String getLastUpdatedString(String trackableId) {
        switch (trackableId) {
            case "5":
            case "6":
            case "21":
            case "48":
            case "49":
            case "70":
            default:
                return this.activity.getString(R.string.graph_last_updated_date_time_format);
        }
    }

    /**
     * Ids 56–58, 60–63 and 65–69 get a fixed top of 7. Any other id gets 1.4 times the largest
     * reading: 100 gives 140, and a largest reading of exactly 0 gives 15 so the axis still has
     * height.
     */
    private float getMaxYValue(String trackableId, float maxReading) {
        switch (trackableId) {
            case "56":
            case "57":
            case "58":
            case "60":
            case "61":
            case "62":
            case "63":
            case "65":
            case "66":
            case "67":
            case "68":
            case "69":
                return 7.0f;
            default:
                return maxReading == 0.0f ? 15.0f : (float) (maxReading * 0.4d) + maxReading;
        }
    }

    /**
     * Wires every interactive view. It reads trackerType and graphValueModelsArray, so it only
     * works after setTypeZeroView has parsed the response. The date and sync listeners capture
     * baseActivity.
     */
    private void setAction(BaseActivity baseActivity) {
        // Set tracker title
        this.trackername = AppUtils.translateLabel(this.activity, this.individualTrackerLogModel.getGraphTitle());

        // Tapping the update text logs an analytics event with the graph title as type and
        // "dashboard" as source. It then opens the screen that TrackerIntentFactory picks for the
        // model id, with TYPE, TRACKER_ID and HAS_ATTACHMENT extras, and afterwards records two
        // key/value pairs through setMixPanelEntry.
        getTrackerUpdateText().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AnalyticsHelper.EventPayload trackedEvent = WraperZero.this.activity.trackWithProperties(AnalyticsEvent.EVENT_ADD_HEALTH_TRACKER_CLICKED);
                String graphTitle = WraperZero.this.individualTrackerLogModel.getGraphTitle();
                trackedEvent.properties.put("type", graphTitle);
                trackedEvent.properties.put("from", "dashboard");
                int trackingMode = AnalyticsHelper.defaultValue;
                Intent intent = new TrackerIntentFactory(WraperZero.this.activity).intentFor(WraperZero.this.individualTrackerLogModel.getId());
                intent.putExtra("TYPE", WraperZero.this.trackername);
                intent.putExtra("TRACKER_ID", WraperZero.this.individualTrackerLogModel.getId());
                intent.putExtra("HAS_ATTACHMENT", WraperZero.this.individualTrackerLogModel.getHasAttachment());
                WraperZero.this.activity.startActivity(intent);
                String[][] mixPanelEntry = new String[2][];
                mixPanelEntry[0] = new String[]{"type", WraperZero.this.activity.getResources().getString(R.string.Clicked_Update_Tracker_Link_from_Graph_Under_PHR_Tab)};
                mixPanelEntry[1] = new String[]{"Tracker Name", WraperZero.this.trackername};
                WraperZero.this.activity.setMixPanelEntry(mixPanelEntry);
            }
        });

        // The switch starts checked only when the saved default trackers hold an item whose
        // trackerType matches this one, ignoring case. A JSONException while parsing them leaves
        // it unchecked.
        boolean isDefaultTracker = false;
        try {
            ContinuousCarePrefs.getDefaultTrackers(this.activity);
            JSONArray defaultTrackers = new JSONArray(ContinuousCarePrefs.getDefaultTrackers(this.activity));
            defaultTrackers.toString();
            int i = 0;
            // Scans in order and stops at the first match. Items after the match are not looked
            // at.
            while (true) {
                if (i >= defaultTrackers.length()) {
                    break;
                }
                JSONObject defaultTracker = defaultTrackers.optJSONObject(i);
                defaultTracker.optString("trackerType");
                if (defaultTracker.optString("trackerType").equalsIgnoreCase(this.trackerType)) {
                    isDefaultTracker = true;
                    break;
                } else {
                    i++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isDefaultTracker) {
            getSwitchShowInDBrd().setChecked(true);
        } else {
            getSwitchShowInDBrd().setChecked(false);
        }
        // A toggle asks for confirmation only when at least one series exists: a dialog hands the
        // new state, type and name to TrackerSwitchListener. With a null or empty list,
        // showDialogAddLeastOneHealthDataEntry explains the block and unchecks the switch on OK.
        getSwitchShowInDBrd().setOncheckListener(new Switch.OnCheckListener() {
            public void onCheck(Switch view, boolean checked) {
                ArrayList<ArrayList<GraphValueModel>> seriesList = WraperZero.this.graphValueModelsArray;
                if (seriesList != null) {
                    if (seriesList.size() != 0) {
                        TrackerTypeChecker trackerTypeChecker = new TrackerTypeChecker(WraperZero.this.activity);
                        String trackerType = WraperZero.this.trackerType;
                        String trackername = WraperZero.this.trackername;
                        Switch switchShowInDBrd = WraperZero.this.getSwitchShowInDBrd();
                        // The dialog text is the title, then the tracker name plus the enable or
                        // disable wording for the new state checked, then the cancel label, then the OK
                        // label.
                        String[] dialogTexts = {trackerTypeChecker.activity.getString(R.string.tracker_graph_will_be_displayed_dialog_title_1),
                                new StringBuilder().append(trackername).append(" ")
                                        .append(trackerTypeChecker.activity.getString(checked ? R.string.tracker_graph_will_be_displayed_dialog_title_enable
                                                : R.string.tracker_graph_will_be_displayed_dialog_title_desable)).toString(),
                                trackerTypeChecker.activity.getString(R.string.tracker_graph_will_be_displayed_dialog_buton_cancel),
                                trackerTypeChecker.activity.getString(R.string.tracker_graph_will_be_displayed_dialog_buton_ok)};
                        int[] dialogColors = {trackerTypeChecker.activity.getResources().getColor(R.color.app_label_color),
                                trackerTypeChecker.activity.getResources().getColor(R.color.app_label_color_secondary),
                                trackerTypeChecker.activity.getResources().getColor(R.color.app_label_color),
                                trackerTypeChecker.activity.getResources().getColor(R.color.app_label_color)};
                        FourViewDialog fourViewDialog = new FourViewDialog(trackerTypeChecker.activity, dialogTexts, dialogColors,
                                new TrackerSwitchListener(trackerTypeChecker, switchShowInDBrd, checked, trackerType, trackername));
                        // The transparent window background leaves only the dialog's own layout
                        // visible. The same is done for every FourViewDialog here.
                        fourViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // With cancel disabled, back presses and outside taps don't dismiss the
                        // dialog, so it closes only through one of its two buttons.
                        fourViewDialog.setCancelable(false);
                        fourViewDialog.show();
                    } else {
                        WraperZero.this.showDialogAddLeastOneHealthDataEntry(view);
                    }
                } else {
                    WraperZero.this.showDialogAddLeastOneHealthDataEntry(view);
                }
            }
        });
        // Picking a start date writes it to the from field, then refetches only when both fields
        // hold text. A from date later than the to date shows the error toast and fetches nothing.
        // Equal dates pass the check.
        getTimeTopLayoutFromDate().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                baseActivity.showDateDialog(new BaseActivity.DateSetListiner() {
                    public void onDateReceive(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The picker's day, month and year are joined with spaces and passed to
                        // reformatDateWithFallback with the patterns dd MMM yyyy and dd MM yyyy.
                        WraperZero.this.getEditTextFromDate().setText(AppUtils.reformatDateWithFallback(dayOfMonth + " " + month + " " + year, "dd MMM yyyy", "dd MM yyyy"));
                        if (WraperZero.this.getEditTextFromDate().getText().toString().length() != 0 && WraperZero.this.getEditTextToDate().getText().toString().length() != 0) {
                            // Both field texts are turned into millis with the dd MMM yyyy pattern
                            // and compared as longs. The same millis strings become the request
                            // bounds.
                            if (Long.parseLong(AppUtils.parseDateToMillisString(WraperZero.this.getEditTextFromDate().getText().toString(), "dd MMM yyyy")) <= Long.parseLong(AppUtils.parseDateToMillisString(WraperZero.this.getEditTextToDate().getText().toString(), "dd MMM yyyy"))) {
                                WraperZero wraperZero = WraperZero.this;
                                wraperZero.getTrackerEntryGraph(AppUtils.parseDateToMillisString(wraperZero.getEditTextFromDate().getText().toString(), "dd MMM yyyy"), AppUtils.parseDateToMillisString(WraperZero.this.getEditTextToDate().getText().toString(), "dd MMM yyyy"));
                                return;
                            }
                            AppUtils.showCustomToast(WraperZero.this.activity, WraperZero.this.activity.getResources().getString(R.string.error_text_form_date_greater_than_to_date), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
        // Same rules as the from picker, so either picker can complete the range and trigger the
        // fetch once both fields hold text.
        getTimeTopLayoutToDate().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                baseActivity.showDateDialog(new BaseActivity.DateSetListiner() {
                    public void onDateReceive(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        WraperZero.this.getEditTextToDate().setText(AppUtils.reformatDateWithFallback(dayOfMonth + " " + month + " " + year, "dd MMM yyyy", "dd MM yyyy"));
                        if (WraperZero.this.getEditTextFromDate().getText().toString().length() != 0 && WraperZero.this.getEditTextToDate().getText().toString().length() != 0) {
                            if (Long.parseLong(AppUtils.parseDateToMillisString(WraperZero.this.getEditTextFromDate().getText().toString(), "dd MMM yyyy")) <= Long.parseLong(AppUtils.parseDateToMillisString(WraperZero.this.getEditTextToDate().getText().toString(), "dd MMM yyyy"))) {
                                WraperZero wraperZero = WraperZero.this;
                                wraperZero.getTrackerEntryGraph(AppUtils.parseDateToMillisString(wraperZero.getEditTextFromDate().getText().toString(), "dd MMM yyyy"), AppUtils.parseDateToMillisString(WraperZero.this.getEditTextToDate().getText().toString(), "dd MMM yyyy"));
                                return;
                            }
                            AppUtils.showCustomToast(WraperZero.this.activity, WraperZero.this.activity.getResources().getString(R.string.error_text_form_date_greater_than_to_date), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
        // Acts only inside IndividualTrackerLogWithGraph. It reads a JSON array of name/value
        // objects from the CONTINUOUSCARE preferences and sends them to addBulkTrackerEntryUrl as
        // two index-aligned arrays. A missing name or value becomes an empty string through
        // optString.
        getBtnSaveData().setOnClickListener(new RipplesButton.OnRippleClickListener() {
            public void onClick(View view) {
                BaseActivity baseActivity = WraperZero.this.activity;
                if (baseActivity instanceof IndividualTrackerLogWithGraph) {
                    IndividualTrackerLogWithGraph individualTrackerLogWithGraph = (IndividualTrackerLogWithGraph) baseActivity;
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<String> values = new ArrayList<>();
                    try {
                        JSONArray payload = new JSONArray(individualTrackerLogWithGraph.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("SENSOR_PULSE_DATA_REQUEST_PAYLOAD", ""));
                        for (int i = 0; i < payload.length(); i++) {
                            JSONObject payloadEntry = payload.getJSONObject(i);
                            names.add(payloadEntry.optString("name"));
                            values.add(payloadEntry.optString("value"));
                        }
                    } catch (JSONException e) {
                        // the values read so far are still saved below
                    } finally {
                        // Because this sits in finally, the save runs after a complete parse and
                        // after a JSONException alike, carrying whatever pairs were collected.
                        individualTrackerLogWithGraph.saveSensorData(ApiEndpoints.addBulkTrackerEntryUrl, names.toArray(new String[0]), values.toArray(new String[0]));
                    }
                }
            }
        });
        getBtnReadFromSensors().setOnClickListener(new RipplesButton.OnRippleClickListener() {
            public void onClick(View view) {
                BaseActivity baseActivity = WraperZero.this.activity;
                if (baseActivity instanceof IndividualTrackerLogWithGraph) {
                    // nothing is read from the sensors here
                }
            }
        });
        // googleFitActions is created only in setGoogleFit, which setTypeZeroView calls when
        // getGoogleFitEnabled is true.
        getBtngoogleFitSync().setOnClickListener(new RipplesButton.OnRippleClickListener() {
            public void onClick(View view) {
                WraperZero.this.googleFitActions.startSync();
            }
        });
        getBtniHealthSync().setOnClickListener(new RipplesButton.OnRippleClickListener() {
            public void onClick(View view) {
                // A fresh callback is installed on IHActions before each startSync, so the result
                // of this press updates this card.
                WraperZero.this.IHActions.listener = new ResultCallback() {
                    public void onSuccess(String response) {
                        int syncedCount;
                        // A response that isn't an integer after trimming counts as zero synced
                        // items.
                        try {
                            syncedCount = Integer.parseInt(response.trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            syncedCount = 0;
                        }
                        // The stored sync time is read as epoch millis and shown as d MMM yyyy,
                        // h:mm a. When nothing is stored, the line is hidden.
                        String lastSyncTime = WraperZero.this.IHActions.loadSyncData();
                        if (!lastSyncTime.trim().isEmpty()) {
                            String lastSyncText = AppUtils.formatDate(AppUtils.toDate(Long.parseLong(lastSyncTime)), "d MMM yyyy, h:mm a");
                            WraperZero.this.getTxtiHealthLastSynced().setText(lastSyncText);
                            WraperZero.this.getTxtiHealthLastSynced().setVisibility(View.VISIBLE);
                        } else {
                            WraperZero.this.getTxtiHealthLastSynced().setVisibility(View.GONE);
                        }
                        // Traced outcomes: "5" shows success and refreshes the logs, while "0" and
                        // "-1" show the no-data dialog. A blank response fails the non-blank test
                        // and takes the success path, even though its count is 0.
                        if (!response.trim().isEmpty() && (response.trim().equalsIgnoreCase("-1") || syncedCount == 0)) {
                            WraperZero.this.showDialogSync(R.string.ihealth_data_sync, R.string.my_devices_sync_dialog_sync_no_data);
                            return;
                        }
                        WraperZero.this.showDialogSync(R.string.ihealth_data_sync, R.string.my_devices_sync_dialog_sync_success);
                        // refreshLogs reloads the entries for TRACKER_ID only when the host is an
                        // IndividualTrackerLogWithGraph.
                        BaseActivity hostActivity = baseActivity;
                        if (hostActivity instanceof IndividualTrackerLogWithGraph) {
                            ((IndividualTrackerLogWithGraph) hostActivity).refreshLogs(WraperZero.this.TRACKER_ID);
                        }
                    }

                    // After trimming and ignoring case, the codes -2, -8 and -101 each map to
                    // their own message. Any other failure text gets the generic failure message.
                    public void onFailure(String response) {
                        int messageResId;
                        if (response.trim().equalsIgnoreCase("-2")) {
                            messageResId = R.string.my_devices_sync_dialog_sync_failure_internet_connection;
                        } else if (response.trim().equalsIgnoreCase("-8")) {
                            messageResId = R.string.my_devices_sync_dialog_sync_failure_internet_timeout_error;
                        } else if (response.trim().equalsIgnoreCase("-101")) {
                            messageResId = R.string.my_devices_sync_dialog_sync_failure_partial_success;
                        } else {
                            messageResId = R.string.my_devices_sync_dialog_sync_failure;
                        }
                        WraperZero.this.showDialogSync(R.string.my_devices_sync_dialog_title_ihealth, messageResId);
                    }
                };
                // TRACKER_ID picks the first argument of startSync: 3→1, 1→3, 15→4, 43→8 and 2→2.
                // Any other id starts no sync, although the callback above has already been
                // replaced.
                if (WraperZero.this.TRACKER_ID.equalsIgnoreCase("3")) {
                    WraperZero.this.IHActions.startSync(1, true);
                } else if (WraperZero.this.TRACKER_ID.equalsIgnoreCase("1")) {
                    WraperZero.this.IHActions.startSync(3, true);
                } else if (WraperZero.this.TRACKER_ID.equalsIgnoreCase("15")) {
                    WraperZero.this.IHActions.startSync(4, true);
                } else if (WraperZero.this.TRACKER_ID.equalsIgnoreCase("43")) {
                    WraperZero.this.IHActions.startSync(8, true);
                } else if (WraperZero.this.TRACKER_ID.equalsIgnoreCase("2")) {
                    WraperZero.this.IHActions.startSync(2, true);
                }
            }
        });
    }

    /**
     * Fills the text card from the first item of entries, taken as the latest. With no entries, it
     * hides the reading and date and shows emptyText. The date line changes only when
     * recordedDateTimezone is present and non-null: a blank value hides it. An unknown or blank
     * id, or a missing data object, leaves an empty reading.
     */
    private void setLastUpdatedEntry(String trackableId, JSONArray entries) {
        if (entries == null || entries.length() <= 0) {
            getLblLastReading().setVisibility(View.GONE);
            getTextViewLastUpdateDate().setVisibility(View.GONE);
            getEmptyText().setVisibility(View.VISIBLE);
            return;
        }
        JSONObject latestEntry = entries.optJSONObject(0);
        if (AppUtils.hasNonNullKey(latestEntry, "recordedDateTimezone")) {
            if (latestEntry.optString("recordedDateTimezone").trim().isEmpty()) {
                getTextViewLastUpdateDate().setVisibility(View.GONE);
            } else {
                getTextViewLastUpdateDate().setText(getLastUpdatedString(trackableId) + " " + latestEntry.optString("recordedDateTimezone"));
                getTextViewLastUpdateDate().setVisibility(View.VISIBLE);
            }
        }
        TextView lblLastReading = getLblLastReading();
        JSONObject dataJson = latestEntry.optJSONObject("data");
        SpannableString readingText;
        if (trackableId == null || trackableId.trim().isEmpty() || dataJson == null) {
            readingText = new SpannableString("");
        } else {
            JSONArray fields = dataJson.optJSONArray("fields");
            switch (trackableId) {
                case "5":
                    if (fields != null && fields.length() != 0) {
                        // Sleep fields are read by position: 0 and 1 are the start date and time,
                        // 2 and 3 the end date and time, 4 the quality. The millis difference goes
                        // through formatDuration, followed by the hours, of, translated quality
                        // and sleep labels. A 22:00 start and a 06:00 end the next day give
                        // 28,800,000 ms.
                        String start = fields.optJSONObject(0).optString("value") + " " + fields.optJSONObject(1).optString("value");
                        String end = fields.optJSONObject(2).optString("value") + " " + fields.optJSONObject(3).optString("value");
                        String quality = fields.optJSONObject(4).optString("value");
                        long startMillis = Long.parseLong(AppUtils.parseDateToMillisString(start, "dd-MM-yyyy HH:mm"));
                        String sleepText = AppUtils.formatDuration(Long.parseLong(AppUtils.parseDateToMillisString(end, "dd-MM-yyyy HH:mm")) - startMillis)
                                + this.activity.getResources().getString(R.string.hours) + " "
                                + this.activity.getResources().getString(R.string.of) + " "
                                + AppUtils.translateLabel(this.activity, quality) + this.activity.getResources().getString(R.string.sleep);
                        readingText = new SpannableString(sleepText.trim());
                    } else {
                        readingText = new SpannableString("");
                    }
                    break;
                case "6":
                    if (fields != null && fields.length() != 0) {
                        String foodText = "";
                        String fluidText = "";
                        // The last food_name and last fluid_intake fields win. " / " is inserted
                        // only when both are non-blank, so food "Rice" with no fluid shows just
                        // "Rice".
                        for (int index = 0; index < fields.length(); index++) {
                            if ("food_name".equalsIgnoreCase(fields.optJSONObject(index).optString("name"))) {
                                foodText = AppUtils.translateLabel(this.activity, fields.optJSONObject(index).optString("value"));
                            } else if ("fluid_intake".equalsIgnoreCase(fields.optJSONObject(index).optString("name"))) {
                                fluidText = AppUtils.translateLabel(this.activity, fields.optJSONObject(index).optString("value"));
                            }
                        }
                        String foodAndFluidText = new StringBuilder().append(foodText).append(!foodText.trim().isEmpty() && !fluidText.trim().isEmpty() ? " / " : "").append(fluidText.trim()).toString();
                        readingText = new SpannableString(foodAndFluidText.trim());
                    } else {
                        readingText = new SpannableString("");
                    }
                    break;
                case "21":
                    readingText = new SpannableString("");
                    if (fields != null && fields.length() != 0) {
                        // The first skin_desc field supplies the translated text. If no field has
                        // that name, the reading stays empty.
                        for (int index = 0; index < fields.length(); index++) {
                            if ("skin_desc".equalsIgnoreCase(fields.optJSONObject(index).optString("name"))) {
                                readingText = new SpannableString(AppUtils.translateLabel(this.activity, fields.optJSONObject(index).optString("value")));
                                break;
                            }
                        }
                    }
                    break;
                case "48":
                case "70":
                    if (fields != null && fields.length() != 0) {
                        // Field 0 is the main text, and field 2, when present, is wrapped in
                        // brackets and tinted app_small_label_color. Field 1 is not read in this
                        // case. Main "A" with field 2 "B" shows "A [B]". A blank field 2 leaves "A
                        // " followed by an empty tinted span.
                        SpannableString bracketSpan = new SpannableString("");
                        SpannableString mainSpan = fields.length() > 0
                                ? new SpannableString(AppUtils.translateLabel(this.activity, fields.optJSONObject(0).optString("value"))) : null;
                        if (fields.length() > 2) {
                            bracketSpan = new SpannableString(AppUtils.translateLabel(this.activity, fields.optJSONObject(2).optString("value")));
                        }
                        if (!bracketSpan.toString().trim().isEmpty()) {
                            bracketSpan = new SpannableString("[" + bracketSpan + "]");
                        }
                        bracketSpan.setSpan(new ForegroundColorSpan(AppUtils.getColor(AppController.getAppContext(), R.color.app_small_label_color)), 0, bracketSpan.length(), 0);
                        readingText = new SpannableString(TextUtils.concat(mainSpan, " ", bracketSpan));
                    } else {
                        readingText = new SpannableString("");
                    }
                    break;
                case "49":
                    // Same layout as ids 48 and 70, except the bracketed text comes from field 1
                    // instead of field 2. Main "A" with field 1 "B" shows "A [B]".
                    if (fields != null && fields.length() != 0) {
                        SpannableString mainSpan = new SpannableString("");
                        SpannableString bracketSpan = new SpannableString("");
                        if (fields.length() > 0) {
                            mainSpan = new SpannableString(AppUtils.translateLabel(this.activity, fields.optJSONObject(0).optString("value")));
                        }
                        if (fields.length() > 1) {
                            bracketSpan = new SpannableString(AppUtils.translateLabel(this.activity, fields.optJSONObject(1).optString("value")));
                        }
                        if (!bracketSpan.toString().trim().isEmpty()) {
                            bracketSpan = new SpannableString("[" + bracketSpan + "]");
                        }
                        bracketSpan.setSpan(new ForegroundColorSpan(AppUtils.getColor(AppController.getAppContext(), R.color.app_small_label_color)), 0, bracketSpan.length(), 0);
                        readingText = new SpannableString(TextUtils.concat(mainSpan, " ", bracketSpan));
                    } else {
                        readingText = new SpannableString("");
                    }
                    break;
                default:
                    readingText = new SpannableString("");
                    break;
            }
        }
        lblLastReading.setText(readingText);
    }

    /**
     * Sets up touch, drag and scale without pinch zoom, a 2500 ms X animation, a bottom x axis
     * without grid lines, a gridded left axis and no right axis. It then hands
     * graphValueModelsArray to plotLineChart. Any exception is printed and leaves the chart as
     * configured up to that point.
     */
    private void setLineChart(String trackableId) {
        try {
            LineChart chartTracker = wraperZero.getChartTracker();
            chartTracker.setDrawGridBackground(false);
            Description description = new Description();
            description.setText("");
            chartTracker.setDescription(description);
            chartTracker.setTouchEnabled(true);
            chartTracker.setDragEnabled(true);
            chartTracker.setScaleEnabled(true);
            chartTracker.setPinchZoom(false);
            Easing.EasingFunction easingFunction = Easing.EaseInQuad;
            chartTracker.animateX(2500, easingFunction);
            // The chart shows this empty_graph text whenever it has no data, including after
            // populateLineChartWithEmptyData clears it.
            chartTracker.setNoDataText(this.activity.getString(R.string.empty_graph));
            // Registers this instance for gestures and value selection. Both callback sets are
            // empty.
            chartTracker.setOnChartGestureListener(this);
            chartTracker.setOnChartValueSelectedListener(this);
            chartTracker.setDrawGridBackground(false);
            chartTracker.setGridBackgroundColor(Color.parseColor("#ffffff"));
            XAxis xAxis = chartTracker.getXAxis();
            xAxis.setAxisLineColor(Color.parseColor("#a1a1a1"));
            xAxis.setTextColor(Color.parseColor("#818181"));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);
            YAxis axisLeft = chartTracker.getAxisLeft();
            axisLeft.setAxisLineColor(Color.parseColor("#a1a1a1"));
            axisLeft.setGridColor(Color.parseColor("#b0b0b0"));
            axisLeft.setTextColor(Color.parseColor("#818181"));
            axisLeft.setDrawGridLines(true);
            YAxis axisRight = chartTracker.getAxisRight();
            axisRight.setDrawGridLines(false);
            axisRight.setDrawAxisLine(false);
            axisRight.setEnabled(false);
            chartTracker.setExtraBottomOffset(5.0f);
            Legend legend = chartTracker.getLegend();
            legend.setWordWrapEnabled(true);
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setEnabled(true);
            plotLineChart(trackableId, chartTracker, graphValueModelsArray);
            chartTracker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first entry. It refreshes the last-update line with the same rules as
     * setLastUpdatedEntry, then builds one Attachments per item of that entry's attachments array,
     * mapping id, title, trackerLink and link. With no entries, the list is hidden and emptyText
     * shown. An entry without an attachments array gets an adapter over an empty list.
     */
    private void setAttachments(String trackableId, JSONArray entries) {
        if (entries != null && entries.length() > 0) {
            JSONObject latestEntry = entries.optJSONObject(0);
            if (AppUtils.hasNonNullKey(latestEntry, "recordedDateTimezone")) {
                if (!latestEntry.optString("recordedDateTimezone").trim().isEmpty()) {
                    getTextViewLastUpdateDate().setText(getLastUpdatedString(trackableId) + " " + latestEntry.optString("recordedDateTimezone"));
                    getTextViewLastUpdateDate().setVisibility(View.VISIBLE);
                } else {
                    getTextViewLastUpdateDate().setVisibility(View.GONE);
                }
            }
            ArrayList<Attachments> attachmentsList = new ArrayList<>();
            JSONArray attachmentsArray = latestEntry.optJSONArray("attachments");
            latestEntry.optString("id");
            if (attachmentsArray != null) {
                for (int i = 0; i < attachmentsArray.length(); i++) {
                    JSONObject attachmentObject = attachmentsArray.optJSONObject(i);
                    Attachments attachments = new Attachments();
                    attachments.setId(attachmentObject.optString("id"));
                    attachments.setTitle(attachmentObject.optString("title"));
                    attachments.setAttachmentLink(attachmentObject.optString("trackerLink"));
                    // setData runs once per attachment, so the model ends up holding the title of
                    // the last one.
                    this.individualTrackerLogModel.setData(attachments.getTitle());
                    attachments.setUrl(attachmentObject.optString("link"));
                    attachmentsList.add(attachments);
                }
            }
            AttachmentsAdapter attachmentsAdapter = new AttachmentsAdapter(this.activity, getHorizontalImageListView(), attachmentsList);
            getHorizontalImageListView().setAdapter(attachmentsAdapter);
        } else {
            getHorizontalImageListView().setVisibility(View.GONE);
            getEmptyText().setVisibility(View.VISIBLE);
        }
    }

    /**
     * setTypeZeroView hides emptyText before calling this. With no series, it is shown again here
     * and the pie chart is hidden, so plotPieChart never sees an empty list.
     */
    private void setPieChart() {
        if (this.graphValueModelsArray.isEmpty()) {
            getEmptyText().setVisibility(View.VISIBLE);
            wraperZero.getPieChartTracker().setVisibility(View.GONE);
            return;
        }
        plotPieChart();
    }

    /**
     * Shows a one-button message dialog with title resource titleResId and body resource messageResId. It is skipped
     * when the activity is already destroyed, because showing a dialog on a destroyed window
     * fails.
     */
    private void showDialogSync(int titleResId, int messageResId) {
        String[] dialogTexts = {this.activity.getResources().getString(titleResId), this.activity.getResources().getString(messageResId), "", this.activity.getResources().getString(R.string.my_devices_sync_dialog_ok)};
        int[] dialogColors = {this.activity.getResources().getColor(R.color.app_label_color), this.activity.getResources().getColor(R.color.app_label_color_secondary), this.activity.getResources().getColor(R.color.app_label_color), this.activity.getResources().getColor(R.color.app_label_color)};
        FourViewDialog fourViewDialog = new FourViewDialog(this.activity, dialogTexts, dialogColors, new FourViewDialog.ActionListener() {
            public void negativeClicked() {
            }

            public void positiveClicked() {
            }
        });
        fourViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!this.activity.isDestroyed()) {
            fourViewDialog.show();
        }
    }

    public RipplesButton getBtnReadFromSensors() {
        return this.btnReadFromSensors;
    }

    public RipplesButton getBtnSaveData() {
        return this.btnSaveData;
    }

    public RipplesButton getBtngoogleFitSync() {
        return this.btngoogleFitSync;
    }

    public RipplesButton getBtniHealthSync() {
        return this.btniHealthSync;
    }

    public LineChart getChartTracker() {
        return this.chartTracker;
    }

    public RelativeLayout getDateSelectBase() {
        return this.dateSelectBase;
    }

    public FloatingEditText getEditTextFromDate() {
        return this.editTextFromDate;
    }

    public FloatingEditText getEditTextToDate() {
        return this.editTextToDate;
    }

    public TextViewBase getEmptyText() {
        return this.emptyText;
    }

    public RelativeLayout getGoogleFitInfo() {
        return this.googleFitInfo;
    }

    public HorizontalListView getHorizontalImageListView() {
        return this.horizontalImageListView;
    }

    public ImageView getIcnTracker() {
        return this.icnTracker;
    }

    public TextViewBase getLblLastReading() {
        return this.lblLastReading;
    }

    public View getLytMonitoredTrackersIndicator() {
        return this.lytMonitoredTrackersIndicator;
    }

    public PieChart getPieChartTracker() {
        return this.pieChartTracker;
    }

    public RelativeLayout getSwitchBase() {
        return this.switchBase;
    }

    public Switch getSwitchShowInDBrd() {
        return this.switchShowInDBrd;
    }

    public SmallTextView getTextViewCurrentDate() {
        return this.textViewCurrentDate;
    }

    public SmallTextView getTextViewLastUpdateDate() {
        return this.textViewLastUpdateDate;
    }

    public MediumTextView getTextViewTitle() {
        return this.textViewTitle;
    }

    public RelativeLayout getTimeTopLayoutFromDate() {
        return this.timeTopLayoutFromDate;
    }

    public RelativeLayout getTimeTopLayoutToDate() {
        return this.timeTopLayoutToDate;
    }

    public MediumTextView getTrackerUpdateText() {
        return this.trackerUpdateText;
    }

    public SmallTextView getTxtSensorLastSynced() {
        return this.txtSensorLastSynced;
    }

    public SmallTextView getTxtSensorLastSyncedText() {
        return this.txtSensorLastSyncedText;
    }

    public SmallTextView getTxtgoogleFitLastSynced() {
        return this.txtgoogleFitLastSynced;
    }

    public SmallTextView getTxtiHealthLastSynced() {
        return this.txtiHealthLastSynced;
    }

    public SmallTextView getTxtiHealthLastSyncedText() {
        return this.txtiHealthLastSyncedText;
    }

    public TextView getTxtihealthDesc() {
        return this.txtihealthDesc;
    }

    public RelativeLayout getUnSavedDataInfo() {
        return this.unSavedDataInfo;
    }

    public RelativeLayout getiHealthInfo() {
        return this.iHealthInfo;
    }

    /**
     * Line chart gesture callbacks. Every one of them is empty, so drags, scales and taps only do
     * what the chart does by itself.
     */
    public void onChartDoubleTapped(MotionEvent motionEvent) {
    }

    public void onChartFling(MotionEvent firstEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
    }

    public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
    }

    public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
    }

    public void onChartLongPressed(MotionEvent motionEvent) {
    }

    public void onChartScale(MotionEvent motionEvent, float scaleX, float scaleY) {
    }

    public void onChartSingleTapped(MotionEvent motionEvent) {
    }

    public void onChartTranslate(MotionEvent motionEvent, float dX, float dY) {
    }

    /**
     * Selection on either chart runs nothing here. Highlighting and the marker view are left to
     * the chart library.
     */
    public void onNothingSelected() {
    }

    public void onValueSelected(Entry entry, Highlight highlight) {
    }

    /**
     * An empty list, or any exception thrown while plotting, ends with the chart cleared, so it
     * shows the no-data text.
     */
    public void plotLineChart(String trackableId, LineChart lineChart, ArrayList<ArrayList<GraphValueModel>> seriesList) {
        try {
            if (!seriesList.isEmpty()) {
                populateLineChartWithData(trackableId, lineChart, seriesList);
            } else {
                populateLineChartWithEmptyData(lineChart);
            }
        } catch (Exception e) {
            e.printStackTrace();
            populateLineChartWithEmptyData(lineChart);
        }
    }

    public void setBtnReadFromSensors(RipplesButton ripplesButton) {
        this.btnReadFromSensors = ripplesButton;
    }

    public void setBtnSaveData(RipplesButton ripplesButton) {
        this.btnSaveData = ripplesButton;
    }

    public void setBtngoogleFitSync(RipplesButton ripplesButton) {
        this.btngoogleFitSync = ripplesButton;
    }

    public void setBtniHealthSync(RipplesButton ripplesButton) {
        this.btniHealthSync = ripplesButton;
    }

    public void setChartTracker(LineChart lineChart) {
        this.chartTracker = lineChart;
    }

    public void setDateSelectBase(RelativeLayout relativeLayout) {
        this.dateSelectBase = relativeLayout;
    }

    public void setEditTextFromDate(FloatingEditText floatingEditText) {
        this.editTextFromDate = floatingEditText;
    }

    public void setEditTextToDate(FloatingEditText floatingEditText) {
        this.editTextToDate = floatingEditText;
    }

    public void setGoogleFitInfo(RelativeLayout relativeLayout) {
        this.googleFitInfo = relativeLayout;
    }

    public void setiHealthInfo(RelativeLayout relativeLayout) {
        this.iHealthInfo = relativeLayout;
    }

    public void setPieChartTracker(PieChart pieChart) {
        this.pieChartTracker = pieChart;
    }

    public void setSwitchBase(RelativeLayout relativeLayout) {
        this.switchBase = relativeLayout;
    }

    public void setSwitchShowInDBrd(Switch switchView) {
        this.switchShowInDBrd = switchView;
    }

    public void setTextViewCurrentDate(SmallTextView smallTextView) {
        this.textViewCurrentDate = smallTextView;
    }

    public void setTextViewLastUpdateDate(SmallTextView smallTextView) {
        this.textViewLastUpdateDate = smallTextView;
    }

    public void setTextViewTitle(MediumTextView mediumTextView) {
        this.textViewTitle = mediumTextView;
    }

    public void setTimeTopLayoutFromDate(RelativeLayout relativeLayout) {
        this.timeTopLayoutFromDate = relativeLayout;
    }

    public void setTimeTopLayoutToDate(RelativeLayout relativeLayout) {
        this.timeTopLayoutToDate = relativeLayout;
    }

    public void setTrackerUpdateText(MediumTextView mediumTextView) {
        this.trackerUpdateText = mediumTextView;
    }

    public void setTxtSensorLastSynced(SmallTextView smallTextView) {
        this.txtSensorLastSynced = smallTextView;
    }

    public void setTxtSensorLastSyncedText(SmallTextView smallTextView) {
        this.txtSensorLastSyncedText = smallTextView;
    }

    public void setTxtgoogleFitLastSynced(SmallTextView smallTextView) {
        this.txtgoogleFitLastSynced = smallTextView;
    }

    public void setTxtiHealthLastSynced(SmallTextView smallTextView) {
        this.txtiHealthLastSynced = smallTextView;
    }

    public void setTxtiHealthLastSyncedText(SmallTextView smallTextView) {
        this.txtiHealthLastSyncedText = smallTextView;
    }

    public void setTxtihealthDesc(TextView textView) {
        this.txtihealthDesc = textView;
    }

    public void setUnSavedDataInfo(RelativeLayout relativeLayout) {
        this.unSavedDataInfo = relativeLayout;
    }

    /**
     * Looks up every child view once. The given view must be the card layout that holds these ids.
     * Any id it lacks leaves that field null, and the getters return it as is.
     */
    public WraperZero(View view) {
        setChartTracker(view.findViewById(R.id.chartTracker));
        setTextViewTitle(view.findViewById(R.id.textViewTitle));
        setTextViewLastUpdateDate(view.findViewById(R.id.textViewLastUpdateDate));
        setTextViewCurrentDate(view.findViewById(R.id.textViewCurrentDate));
        setTimeTopLayoutFromDate(view.findViewById(R.id.timeTopLayoutFromDate));
        setEditTextFromDate(view.findViewById(R.id.editTextFromDate));
        setEditTextToDate(view.findViewById(R.id.editTextToDate));
        setTimeTopLayoutToDate(view.findViewById(R.id.timeTopLayoutToDate));
        setSwitchShowInDBrd(view.findViewById(R.id.switchShowInDBrd));
        setSwitchBase(view.findViewById(R.id.switchBase));
        setDateSelectBase(view.findViewById(R.id.dateSelectBase));
        setTrackerUpdateText(view.findViewById(R.id.trackerUpdateText));
        setPieChartTracker(view.findViewById(R.id.pieChartTracker));
        setBtniHealthSync(view.findViewById(R.id.btniHealthSync));
        setTxtiHealthLastSynced(view.findViewById(R.id.txtiHealthLastSynced));
        setTxtiHealthLastSyncedText(view.findViewById(R.id.txtiHealthLastSyncedText));
        setTxtihealthDesc(view.findViewById(R.id.txtihealthDesc));
        setiHealthInfo(view.findViewById(R.id.iHealthInfo));
        setBtnReadFromSensors(view.findViewById(R.id.btnReadFromSensors));
        setUnSavedDataInfo(view.findViewById(R.id.unSavedDataInfo));
        setBtnSaveData(view.findViewById(R.id.btnSaveData));
        setTxtSensorLastSynced(view.findViewById(R.id.txtSensorLastSynced));
        setTxtSensorLastSyncedText(view.findViewById(R.id.txtSensorLastSyncedText));
        this.icnTracker = view.findViewById(R.id.icnTracker);
        this.lblLastReading = view.findViewById(R.id.lblLastReading);
        this.emptyText = view.findViewById(R.id.emptyText);
        this.horizontalImageListView = view.findViewById(R.id.horizontalImageListView);
        this.lytMonitoredTrackersIndicator = view.findViewById(R.id.lytMonitoredTrackersIndicator);
        setGoogleFitInfo(view.findViewById(R.id.googleFitInfo));
        setBtngoogleFitSync(view.findViewById(R.id.btngoogleFitSync));
        setTxtgoogleFitLastSynced(view.findViewById(R.id.txtgoogleFitLastSynced));
    }

    /**
     * Creates googleFitActions for TRACKER_ID and installs its result callback before
     * checkPermissions, so the results that follow reach this callback. CONNECTED is ignored.
     * RECEIVED refreshes the logs, shows the success dialog and the new sync time. EMPTY, or any
     * failure, shows the no-data dialog. Any other result text does nothing.
     */
    public void setGoogleFit() {
        FitSyncManager fitSyncManager = new FitSyncManager(this.activity, this.TRACKER_ID);
        this.googleFitActions = fitSyncManager;
        fitSyncManager.resultListener = new StringCallback() {
            public void onSuccess(String result) {
                if (!result.equalsIgnoreCase(WraperZero.this.googleFitActions.CONNECTED)) {
                    if (result.equalsIgnoreCase(WraperZero.this.googleFitActions.RECEIVED)) {
                        BaseActivity baseActivity = WraperZero.this.activity;
                        if (baseActivity instanceof IndividualTrackerLogWithGraph) {
                            ((IndividualTrackerLogWithGraph) baseActivity).refreshLogs(WraperZero.this.TRACKER_ID);
                        }
                        WraperZero.this.showDialogSync(R.string.ihealth_data_sync, R.string.google_fit_sync_dialog_sync_success);
                        WraperZero.this.getTxtgoogleFitLastSynced().setVisibility(View.VISIBLE);
                        // The sync time stored for TRACKER_ID is read as epoch millis and
                        // formatted as d MMM yyyy, h:mm a.
                        WraperZero.this.getTxtgoogleFitLastSynced().setText(AppUtils.formatDate(AppUtils.toDate(Long.parseLong(WraperZero.this.googleFitActions.getStoredValue(WraperZero.this.TRACKER_ID))), "d MMM yyyy, h:mm a"));
                    } else if (result.equalsIgnoreCase(WraperZero.this.googleFitActions.EMPTY)) {
                        WraperZero.this.showDialogSync(R.string.ihealth_data_sync, R.string.googlefit_sync_dialog_sync_no_data);
                    }
                }
            }

            public void onFailure(String error) {
                WraperZero.this.showDialogSync(R.string.ihealth_data_sync, R.string.googlefit_sync_dialog_sync_no_data);
            }
        };
        this.googleFitActions.checkPermissions();
        // The last-sync line is made visible even when no time is stored, in which case it keeps
        // whatever text it already had.
        getTxtgoogleFitLastSynced().setVisibility(View.VISIBLE);
        String storedValue = this.googleFitActions.getStoredValue(this.TRACKER_ID);
        if (!storedValue.equalsIgnoreCase("")) {
            getTxtgoogleFitLastSynced().setText(AppUtils.formatDate(AppUtils.toDate(Long.parseLong(storedValue)), "d MMM yyyy, h:mm a"));
        }
    }

    /**
     * Binds one tracker. It stores the inputs, resets the range fields, parses the JSON response
     * in logModel, then picks a layout. A response that fails to parse leaves the series as they
     * were and entries null, because the outer catch absorbs the error.
     */
    public void setTypeZeroView(WraperZero wraper, IndividualTrackerLogModel logModel, BaseActivity baseActivity, String trackerId, boolean isDashboard, int flag) {
        this.flag = flag;
        if (flag == 0) {
            this.wraperZero = wraper;
            this.activity = baseActivity;
            this.individualTrackerLogModel = logModel;
            this.TRACKER_ID = trackerId;
            // A new IHActions is built on every bind. Its callback is attached later, by the sync
            // button.
            this.IHActions = new IHealthSync(baseActivity);
            if (ContinuousCarePrefs.getGoogleFitEnabled(baseActivity)) {
                setGoogleFit();
            }
            // Sentinel values, so the fields hold nothing from an earlier bind if GraphData is
            // never read.
            this.maxYValue = Float.MIN_VALUE;
            this.maxYCount = Integer.MIN_VALUE;
            this.minReadingDate = Long.MAX_VALUE;
            this.maxReadingDate = Long.MIN_VALUE;
            logModel.getTrackerName();
            logModel.getGraphTitle();
            this.isDashboard = isDashboard;
            // The icon, monitored indicator, title and today's date go on wraper's views, not on
            // this instance's views.
            wraper.getIcnTracker().setImageResource(ResourceUtils.getTrackerResourceId(logModel.getGraphTitle(), baseActivity));
            if (logModel.isMonitored()) {
                wraper.getLytMonitoredTrackersIndicator().setVisibility(View.VISIBLE);
            } else {
                wraper.getLytMonitoredTrackersIndicator().setVisibility(View.GONE);
            }
            wraper.getTextViewTitle().setText(AppUtils.translateLabel(baseActivity, logModel.getGraphTitle()));
            wraper.getTextViewCurrentDate().setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd MMM yyyy"));
            JSONArray entries = null;
            try {
                JSONObject responseJson = new JSONObject(logModel.getResponse());
                if (AppUtils.hasNonNullKey(responseJson, "graphEntries")) {
                    // The tracker type comes from the first graphEntries item. An empty array
                    // throws here, and the outer catch then skips the plot entries and entries as
                    // well.
                    this.trackerType = responseJson.optJSONArray("graphEntries").getJSONObject(0).optString("trackerType");
                }
                if (AppUtils.hasNonNullKey(responseJson, "graphPlotEntries")) {
                    JSONArray plotEntries = responseJson.optJSONArray("graphPlotEntries");
                    try {
                        // The plot entries pass through translateLabel as one string before
                        // MainParser builds the series and the date and value ranges. If that step
                        // fails, the range fields keep their reset values.
                        GraphData graphData = new MainParser().parseGraphData(AppUtils.translateLabel(baseActivity, plotEntries.toString()), baseActivity);
                        this.graphValueModelsArray = graphData.getGraphValueModelsArray();
                        this.maxReadingDate = graphData.getMaxReadingDate();
                        this.minReadingDate = graphData.getMinReadingDate();
                        this.maxYCount = graphData.getMaxYCount();
                        this.maxYValue = graphData.getMaxYValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayList<ArrayList<GraphValueModel>> seriesList = this.graphValueModelsArray;
                    if (seriesList != null) {
                        seriesList.size();
                    }
                }
                if (AppUtils.hasNonNullKey(responseJson, "entries")) {
                    entries = responseJson.optJSONArray("entries");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            logModel.getTrackableId();
            // With data, empty date fields are seeded with the oldest and newest reading days, so
            // a range the user already picked survives a rebind. The last-update line shows the
            // newest reading day.
            if (this.graphValueModelsArray.isEmpty()) {
                getTextViewLastUpdateDate().setVisibility(View.GONE);
            } else {
                // Cards without date fields have null views here, so seeding is skipped for them.
                // The last-update line is set only inside the to-date check.
                if (getEditTextFromDate() != null && getEditTextFromDate().getText().toString().equals("")) {
                    getEditTextFromDate().setText(AppUtils.formatTimestamp("" + this.minReadingDate, "dd MMM yyyy"));
                }
                if (getEditTextToDate() != null) {
                    if (getEditTextToDate().getText().toString().equals("")) {
                        getEditTextToDate().setText(AppUtils.formatTimestamp("" + this.maxReadingDate, "dd MMM yyyy"));
                    }
                    getTextViewLastUpdateDate().setVisibility(View.VISIBLE);
                    getTextViewLastUpdateDate().setText(getLastUpdatedString(logModel.getTrackableId()) + " " + AppUtils.formatTimestamp("" + this.maxReadingDate, "dd MMM yyyy"));
                }
            }
            // Hidden up front. setLastUpdatedEntry, setAttachments and setPieChart show it again
            // when they have nothing to show.
            getEmptyText().setVisibility(View.GONE);
            String trackableId = logModel.getTrackableId();
            // 1: attachments, 2: last reading text, 3: pie chart, 4: line chart
            int cardType = 4;
            // A null or blank trackableId, or any id not listed, keeps cardType 4, the line chart.
            if (trackableId != null && !trackableId.trim().isEmpty()) {
                switch (trackableId) {
                    case "5":
                    case "6":
                    case "21":
                    case "48":
                    case "49":
                    case "70":
                        cardType = 2;
                        break;
                    case "50":
                    case "59":
                    case "64":
                    case "71":
                        cardType = 3;
                        break;
                    case "52":
                        cardType = 1;
                        break;
                    default:
                        break;
                }
            }
            // Each branch shows exactly one of the reading text, the attachment list, the line
            // chart and the pie chart, then fills it.
            if (cardType == 1) {
                wraper.getLblLastReading().setVisibility(View.GONE);
                wraper.getHorizontalImageListView().setVisibility(View.VISIBLE);
                wraper.getChartTracker().setVisibility(View.GONE);
                wraper.getPieChartTracker().setVisibility(View.GONE);
                setAttachments(logModel.getTrackableId(), entries);
            } else if (cardType != 2) {
                if (cardType != 3) {
                    wraper.getLblLastReading().setVisibility(View.GONE);
                    wraper.getHorizontalImageListView().setVisibility(View.GONE);
                    wraper.getChartTracker().setVisibility(View.VISIBLE);
                    wraper.getPieChartTracker().setVisibility(View.GONE);
                    setLineChart(logModel.getTrackableId());
                } else {
                    wraper.getLblLastReading().setVisibility(View.GONE);
                    wraper.getHorizontalImageListView().setVisibility(View.GONE);
                    wraper.getChartTracker().setVisibility(View.GONE);
                    wraper.getPieChartTracker().setVisibility(View.VISIBLE);
                    setPieChart();
                }
            } else {
                wraper.getLblLastReading().setVisibility(View.VISIBLE);
                wraper.getHorizontalImageListView().setVisibility(View.GONE);
                wraper.getChartTracker().setVisibility(View.GONE);
                wraper.getPieChartTracker().setVisibility(View.GONE);
                setLastUpdatedEntry(logModel.getTrackableId(), entries);
            }
            // Listeners are attached only off the dashboard. Dashboard cards stay display-only.
            if (!isDashboard) {
                setAction(baseActivity);
            }
        }
    }

    /**
     * Plots each series against a day-indexed x axis. It builds one dd-MMM-yyyy label per day from
     * the padded start to the end, places every reading at its day's label index plus the fraction
     * of that day, and colors each series by matching its name against a set of string resources,
     * falling back to common_tracker.
     */
    private void populateLineChartWithData(String trackableId, LineChart lineChart, ArrayList<ArrayList<GraphValueModel>> seriesList) {
        // One day of padding on each side keeps the first and last readings off the axis edges.
        // spanDays is the padded span in whole days.
        TimeUnit millis = TimeUnit.MILLISECONDS;
        TimeUnit days = TimeUnit.DAYS;
        long startMillis = this.minReadingDate - millis.convert(1, days);
        long endMillis = millis.convert(1, days) + this.maxReadingDate;
        ArrayList<String> dateLabels = new ArrayList<>();
        new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Readings from day D to D+3 give a start of D−1 and an end of D+4, so spanDays is 5.
        long spanDays = days.convert(endMillis - startMillis, millis);
        long maxDays = this.maxYCount;
        // widen the date range so it spans at least maxYCount days
        if (maxDays > spanDays) {
            // With maxYCount 10 and spanDays 5, each side gets (10−5)/2 = 2 days. Because 5 is
            // odd, the end gets one more day, so the range runs from D−3 to D+7, 10 days.
            long paddingMillis = millis.convert((maxDays - spanDays) / 2, days);
            startMillis -= paddingMillis;
            endMillis += paddingMillis + (spanDays % 2 != 0 ? millis.convert(1, days) : 0);
        }
        AppUtils.formatTimestamp("" + startMillis, "dd MMM yyyy");
        AppUtils.formatTimestamp("" + endMillis, "dd MMM yyyy");
        Date date = AppUtils.toDate(endMillis);
        Calendar instance = Calendar.getInstance();
        instance.setTime(AppUtils.toDate(startMillis));
        Date time = instance.getTime();
        // A label is added before the end test, so both ends get one. A 10-day span yields 11
        // labels, at indices 0 to 10.
        while (true) {
            dateLabels.add(AppUtils.formatDate(time, "dd-MMM-yyyy"));
            if (!instance.getTime().before(date)) {
                break;
            }
            instance.add(Calendar.DAY_OF_MONTH, 1);
            time = instance.getTime();
        }
        dateLabels.size();
        try {
            // Clears any earlier data sets before the new ones are set.
            lineChart.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The top comes from getMaxYValue, so the fixed-scale ids get 7 and the rest get 1.4
            // times maxYValue.
            lineChart.getAxisLeft().setAxisMaximum(getMaxYValue(trackableId, this.maxYValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<Integer> colors = new ArrayList<>();
        for (int colorValue : ColorTemplate.JOYFUL_COLORS) {
            colors.add(Integer.valueOf(colorValue));
        }
        for (int colorValue : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(Integer.valueOf(colorValue));
        }
        for (int colorValue : ColorTemplate.LIBERTY_COLORS) {
            colors.add(Integer.valueOf(colorValue));
        }
        for (int colorValue : ColorTemplate.PASTEL_COLORS) {
            colors.add(Integer.valueOf(colorValue));
        }
        for (ArrayList<GraphValueModel> series : seriesList) {
            ArrayList<Entry> entries = new ArrayList<>();
            new ArrayList<>();
            for (GraphValueModel graphValueModel : series) {
                // Readings equal to "###" are skipped. A reading whose date or value fails to
                // parse is dropped without a trace.
                if (!graphValueModel.getReading().equalsIgnoreCase("###")) {
                    try {
                        // The hh:mm a time text becomes the entry's data object, next to its x and
                        // y.
                        String timeLabel = AppUtils.reformatDate(graphValueModel.getGraphDateTime(), "hh:mm a");
                        float dayOffset = dateLabels.indexOf(AppUtils.reformatDate(graphValueModel.getGraphDateTime(), "dd-MMM-yyyy"));
                        String[] split = StringUtils.split(AppUtils.reformatDate(graphValueModel.getGraphDateTime(), "HH.mm"), ".");
                        // A reading at 18:30 on the third label gives 2 + (1080 + 30) / 1440 ≈
                        // 2.77.
                        int minutes = Integer.parseInt(split[0]) * 60;
                        // x is the day index plus the elapsed fraction of that day
                        float xValue = dayOffset + (Integer.parseInt(split[1]) + minutes) / 1440.0f;
                        float readingValue = Float.parseFloat(graphValueModel.getReading());
                        entries.add(new Entry(xValue, readingValue, timeLabel));
                    } catch (Exception unused) {
                    }
                }
            }
            // The series label is the first reading's getTrackerEntryNamel.
            LineDataSet lineDataSet = new LineDataSet(entries, series.get(0).getTrackerEntryNamel());
            lineDataSet.setLineWidth(0.9f);
            lineDataSet.setCircleRadius(3.0f);
            lineDataSet.setDrawCircleHole(false);
            String seriesName = series.get(0).getTrackerEntryNamel().toString();
            // Starts as common_tracker and is replaced by the first matching name resource,
            // ignoring case. Line and circles share the color.
            int color = this.activity.getResources().getColor(R.color.common_tracker);
            if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.FASTING))) {
                color = this.activity.getResources().getColor(R.color.fasting);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.POSTBREAKFAST)) || seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.POST_BREAKFAST))) {
                color = this.activity.getResources().getColor(R.color.postbreakfast);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.PERLUNCH))) {
                color = this.activity.getResources().getColor(R.color.prelunch);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.POSTLUNCH)) || seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.POST_LUNCH))) {
                color = this.activity.getResources().getColor(R.color.postlunch);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.POSTDINNER)) || seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.POST_DINNER))) {
                color = this.activity.getResources().getColor(R.color.postdinner);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.PERDINNER))) {
                color = this.activity.getResources().getColor(R.color.predinner);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.AM))) {
                color = this.activity.getResources().getColor(R.color.threeam);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.BEDTIME))) {
                color = this.activity.getResources().getColor(R.color.bedtime);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.RANDOUM))) {
                color = this.activity.getResources().getColor(R.color.random);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.tracker_Systolic))) {
                color = this.activity.getResources().getColor(R.color.systolic);
            } else if (seriesName.equalsIgnoreCase(this.activity.getResources().getString(R.string.tracker_Diastolic))) {
                color = this.activity.getResources().getColor(R.color.diastolic);
            }
            lineDataSet.setColor(color);
            lineDataSet.setCircleColor(color);
            dataSets.add(lineDataSet);
        }
        AxisBase xAxis = lineChart.getXAxis();
        // The x axis runs from 0 to the label count, with 3 labels drawn by TimeAxisFormatter from
        // dateLabels.
        xAxis.setAxisMinimum(0.0f);
        lineChart.getXAxis().setAvoidFirstLastClipping(false);
        lineChart.getXAxis().setValueFormatter(new TimeAxisFormatter(dateLabels, lineChart));
        lineChart.getXAxis().setLabelCount(3);
        lineChart.getXAxis().setAxisMaximum(dateLabels.size());
        lineChart.getXAxis().setGranularityEnabled(true);
        // 0.00069444446 is 1/1440 of a day, so the smallest x step is one minute.
        lineChart.getXAxis().setGranularity(0.00069444446f);
        AxisBase axisLeft = lineChart.getAxisLeft();
        // The left axis starts at 0, so negative readings fall below the visible area.
        axisLeft.setAxisMinimum(0.0f);
        // The marker gets the same dateLabels, so it can map an x value back to a day.
        MarkerView chartMarkerView = new ChartMarkerView(this.activity, R.layout.custom_marker_view, dateLabels);
        chartMarkerView.setChartView(lineChart);
        lineChart.setMarker(chartMarkerView);
        try {
            LineData lineData = new LineData(dataSets);
            // Point values are not drawn. Readings are shown through the marker.
            lineData.setDrawValues(false);
            lineChart.setData(lineData);
            lineChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears values and data, then redraws, which leaves the chart showing its no-data text.
     */
    private void populateLineChartWithEmptyData(LineChart lineChart) {
        lineChart.clearValues();
        lineChart.clear();
        lineChart.invalidate();
    }

    /**
     * Styles the pie as a ring with a transparent 58% hole and a 51% translucent circle, percent
     * values and touch rotation. It fills the data through plotPieChat, animates Y over 1500 ms,
     * and places a vertical circle legend at the top right with 40 extra right offset.
     */
    private void plotPieChart() {
        PieChart pieChart = wraperZero.getPieChartTracker();
        pieChart.setUsePercentValues(true);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setHoleRadius(58.0f);
        pieChart.setTransparentCircleRadius(51.0f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0.0f);
        pieChart.setRotationEnabled(true);
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setCenterText("");
        // Errors while filling the data are printed. Styling, animation and legend setup still
        // run.
        try {
            plotPieChat(pieChart, this.graphValueModelsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Easing.EasingFunction easingFunction = Easing.Linear;
        pieChart.animateY(1500, easingFunction);
        pieChart.setExtraRightOffset(40.0f);
        Legend legend = pieChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setXEntrySpace(7.0f);
        legend.setYEntrySpace(0.0f);
        legend.setYOffset(0.0f);
    }

    /**
     * Counts readings per GraphValueModel id across all series and turns each count into a percent
     * of all readings: ids A×3 and B×1 give 75 and 25. Ids equal to one of the first six mood
     * legend strings, ignoring case, get their own color. Any other id gets common_tracker.
     */
    private void plotPieChat(PieChart pieChart, ArrayList<ArrayList<GraphValueModel>> seriesList) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        HashMap<String, Integer> countsById = new HashMap<>();
        Iterator<ArrayList<GraphValueModel>> it = seriesList.iterator();
        int readingCount = 0;
        while (it.hasNext()) {
            for (GraphValueModel graphValueModel : it.next()) {
                String id = graphValueModel.getId();
                countsById.put(id, (countsById.containsKey(id) ? countsById.get(id).intValue() : 0) + 1);
                readingCount++;
            }
        }
        // Slices follow HashMap key order, which is not the order the ids were first seen.
        for (String sliceId : countsById.keySet()) {
            float percent = (float) countsById.get(sliceId).intValue() / readingCount * 100.0f;
            entries.add(new PieEntry(percent, sliceId));
            labels.add(sliceId);
            int color = this.activity.getResources().getColor(R.color.common_tracker);
            // The chain reads legend items 0 to 5 in turn, so the array must hold at least as many
            // items as a non-matching id reaches.
            String[] moodLegends = this.activity.getResources().getStringArray(R.array.mood_tracker_tracker_graph_legends);
            if (sliceId.equalsIgnoreCase(moodLegends[0])) {
                color = this.activity.getResources().getColor(R.color.Depressed);
            } else if (sliceId.equalsIgnoreCase(moodLegends[1])) {
                color = this.activity.getResources().getColor(R.color.Sad);
            } else if (sliceId.equalsIgnoreCase(moodLegends[2])) {
                color = this.activity.getResources().getColor(R.color.Unhappy);
            } else if (sliceId.equalsIgnoreCase(moodLegends[3])) {
                color = this.activity.getResources().getColor(R.color.Fine);
            } else if (sliceId.equalsIgnoreCase(moodLegends[4])) {
                color = this.activity.getResources().getColor(R.color.Happy);
            } else if (sliceId.equalsIgnoreCase(moodLegends[5])) {
                color = this.activity.getResources().getColor(R.color.Excellent);
            }
            colors.add(Integer.valueOf(color));
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(3.0f);
        pieDataSet.setSelectionShift(5.0f);
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The ###,###,##0.0 pattern keeps one decimal with grouping, so 33.333 shows as
                // "33.3 %".
                return new DecimalFormat("###,###,##0.0").format(value) + " %";
            }
        };
        pieData.setValueFormatter(valueFormatter);
        pieData.setValueTextSize(11.0f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
        // Clears any highlight left from earlier data.
        pieChart.highlightValues(null);
        // Slice labels are hidden. The legend names the slices.
        pieChart.setDrawSliceText(false);
        pieChart.invalidate();
    }

    /**
     * Separate line plot that puts each reading on a whole-day index from its recorded date,
     * taking the date range from the first series. It also seeds empty date fields and the
     * last-update line, sets MAX_X_VALUE and colors series by index. Any exception falls back to
     * an empty 11-day chart from today, with a top of 100.
     */
    public void setValue(LineChart lineChart, ArrayList<ArrayList<GraphValueModel>> seriesList) {
        try {
            Date firstDate = new Date(seriesList.get(0).get(0).getRecordedDate().longValue());
            Date lastDate = new Date(seriesList.get(0).get(seriesList.get(0).size() - 1).getRecordedDate().longValue());
            long days = (lastDate.getTime() - firstDate.getTime()) / DateUtils.DAY_IN_MILLIS;
            // Ends as the length of the longest series.
            int largestSeriesSize = 0;
            for (int seriesIndex = 0; seriesIndex < seriesList.size(); seriesIndex++) {
                for (int readingIndex = 0; readingIndex < seriesList.get(seriesIndex).size(); readingIndex++) {
                    if (seriesList.get(seriesIndex).size() > largestSeriesSize) {
                        largestSeriesSize = seriesList.get(seriesIndex).size();
                    }
                }
            }
            // If the first series ends 4 days after it starts and the longest series has 6
            // readings, the axis ends 16 days after the last reading.
            Date chartEndDate = addDays(lastDate, largestSeriesSize + 10);
            if (getEditTextFromDate() != null && getEditTextFromDate().getText().toString().equals("")) {
                getEditTextFromDate().setText(AppUtils.formatTimestamp("" + seriesList.get(0).get(0).getRecordedDate(), "dd MMM yyyy"));
            }
            if (getEditTextToDate() != null) {
                if (getEditTextToDate().getText().toString().equals("")) {
                    getEditTextToDate().setText(AppUtils.formatTimestamp("" + seriesList.get(0).get(seriesList.get(0).size() - 1).getRecordedDate(), "dd MMM yyyy"));
                }
                getTextViewLastUpdateDate().setText(getLastUpdatedString("") + AppUtils.formatTimestamp("" + seriesList.get(0).get(seriesList.get(0).size() - 1).getRecordedDate(), "dd MMM yyyy"));
            }
            ArrayList<Date> calendarDays = new ArrayList<>();
            Calendar instance = Calendar.getInstance();
            instance.setTime(firstDate);
            instance.add(Calendar.DAY_OF_MONTH, 0);
            // Labels run from the first reading's day through chartEndDate inclusive. Continuing
            // the example, 4 + 16 = 20 days gives 21 labels.
            while (true) {
                calendarDays.add(instance.getTime());
                if (!instance.getTime().before(chartEndDate)) {
                    break;
                }
                instance.add(Calendar.DAY_OF_MONTH, 1);
            }
            this.MAX_X_VALUE = calendarDays.size();
            int[] templateColors = ColorTemplate.JOYFUL_COLORS;
            int[] seriesColors = {templateColors[0], templateColors[1], templateColors[2], templateColors[3], templateColors[4], templateColors[5], templateColors[6], templateColors[7], templateColors[8], templateColors[9], templateColors[10], templateColors[11]};
            try {
                lineChart.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<String> dateLabels = new ArrayList<>();
            for (int dayIndex = 0; dayIndex < this.MAX_X_VALUE; dayIndex++) {
                dateLabels.add(AppUtils.formatDate(calendarDays.get(dayIndex), "dd-MMM-yyyy"));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            float maxReading = 1.0f;
            for (int seriesIndex = 0; seriesIndex < seriesList.size(); seriesIndex++) {
                ArrayList<Entry> entries = new ArrayList<>();
                for (int readingIndex = 0; readingIndex < seriesList.get(seriesIndex).size(); readingIndex++) {
                    if (!seriesList.get(seriesIndex).get(readingIndex).getReading().equalsIgnoreCase("###")) {
                        try {
                            // maxReading is the largest reading, with a floor of 1, so the Y top is at
                            // least 1.4.
                            if (Float.parseFloat(seriesList.get(seriesIndex).get(readingIndex).getReading()) > maxReading) {
                                maxReading = Float.parseFloat(seriesList.get(seriesIndex).get(readingIndex).getReading());
                            }
                        } catch (Exception unused) {
                            continue;
                        }
                        // x is the index of the reading's recorded day among the labels, so the
                        // time of day is dropped.
                        entries.add(new Entry(dateLabels.indexOf(AppUtils.formatTimestamp("" + seriesList.get(seriesIndex).get(readingIndex).getRecordedDate(), "dd-MMM-yyyy")), Float.parseFloat(seriesList.get(seriesIndex).get(readingIndex).getReading())));
                        seriesList.get(seriesIndex).get(readingIndex).getReading();
                        AppUtils.formatTimestamp("" + seriesList.get(seriesIndex).get(readingIndex).getRecordedDate(), "dd-MMM-yyyy");
                    }
                }
                LineDataSet lineDataSet = new LineDataSet(entries, seriesList.get(seriesIndex).get(0).getTrackerEntryNamel());
                lineDataSet.setLineWidth(0.9f);
                lineDataSet.setCircleRadius(3.0f);
                int seriesColor = seriesColors[seriesIndex];
                lineDataSet.setColor(seriesColor);
                lineDataSet.setCircleColor(seriesColor);
                dataSets.add(lineDataSet);
            }
            // When there are more data sets than labels, copies of the last day's label are
            // appended, (sets − labels) + 2 of them: 3 labels and 5 sets add 4.
            if (dateLabels.size() < dataSets.size()) {
                for (int i = 0; i <= (dataSets.size() - dateLabels.size()) + 1; i++) {
                    dateLabels.add(AppUtils.formatDate(calendarDays.get(this.MAX_X_VALUE - 1), "dd-MMM-yyyy"));
                }
            }
            try {
                AxisBase axisLeft = lineChart.getAxisLeft();
                double largest = maxReading;
                // The top is 1.4 times maxReading. With the floor of 1 for maxReading, that is at
                // least 1.4.
                axisLeft.setAxisMaximum((float) (0.4d * largest + largest));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dateLabels.size();
            dataSets.size();
            try {
                LineData lineData = new LineData(dataSets);
                lineData.setDrawValues(false);
                lineChart.setData(lineData);
                lineChart.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Fallback: labels from today through today plus 10 days, one empty data set in the
            // first COLORFUL_COLORS color, and a fixed top of 100. Only a NumberFormatException
            // here is caught again.
            e.printStackTrace();
            try {
                Date today = AppUtils.toDate(Long.parseLong(AppUtils.getCurrentMillisString()));
                Date lastDay = addDays(AppUtils.toDate(Long.parseLong(AppUtils.getCurrentMillisString())), 10);
                ArrayList<Date> calendarDays = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(today);
                calendar.add(Calendar.DAY_OF_MONTH, 0);
                while (true) {
                    calendarDays.add(calendar.getTime());
                    if (!calendar.getTime().before(lastDay)) {
                        break;
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                this.MAX_X_VALUE = calendarDays.size();
                lineChart.clear();
                int[] templateColors = ColorTemplate.COLORFUL_COLORS;
                int[] seriesColors = {templateColors[0], templateColors[1], templateColors[2]};
                ArrayList<String> dateLabels = new ArrayList<>();
                for (int dayIndex = 0; dayIndex < this.MAX_X_VALUE; dayIndex++) {
                    dateLabels.add(AppUtils.formatDate(calendarDays.get(dayIndex), "dd-MMM-yyyy"));
                }
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                ArrayList<Entry> entries = new ArrayList<>();
                LineDataSet lineDataSet = new LineDataSet(entries, "");
                lineDataSet.setLineWidth(0.9f);
                lineDataSet.setCircleRadius(3.0f);
                int seriesColor = seriesColors[0];
                lineDataSet.setColor(seriesColor);
                lineDataSet.setCircleColor(seriesColor);
                dataSets.add(lineDataSet);
                lineChart.getAxisLeft().setAxisMaximum(100.0f);
                lineChart.setData(new LineData(dataSets));
                lineChart.invalidate();
            } catch (NumberFormatException parseError) {
                parseError.printStackTrace();
            }
        }
    }

    /**
     * OK unchecks the switch passed in. The other button leaves it in its toggled state.
     */
    public void showDialogAddLeastOneHealthDataEntry(final Switch switchView) {
        String[] dialogTexts = {this.activity.getResources().getString(R.string.tracker_shown_on_dash_switch_off_warning_title), this.activity.getResources().getString(R.string.tracker_Add_least_one_health_data_entry_to_display_graph_on_dashboard), "", this.activity.getResources().getString(R.string.tracker_shown_on_dash_switch_off_warning_buton_ok)};
        int[] dialogColors = {this.activity.getResources().getColor(R.color.app_label_color), this.activity.getResources().getColor(R.color.app_label_color_secondary), this.activity.getResources().getColor(R.color.app_label_color), this.activity.getResources().getColor(R.color.app_label_color)};
        FourViewDialog fourViewDialog = new FourViewDialog(this.activity, dialogTexts, dialogColors, new FourViewDialog.ActionListener() {
            public void negativeClicked() {
            }

            public void positiveClicked() {
                switchView.setChecked(false);
            }
        });
        fourViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fourViewDialog.show();
    }

    /**
     * Counterpart of the dialog above: OK checks the switch again. The other button leaves it
     * unchanged.
     */
    public void showDialogSorry(final Switch switchView) {
        String[] dialogTexts = {this.activity.getResources().getString(R.string.tracker_shown_on_dash_switch_off_warning_title), this.activity.getResources().getString(R.string.tracker_shown_on_dash_switch_off_warning), "", this.activity.getResources().getString(R.string.tracker_shown_on_dash_switch_off_warning_buton_ok)};
        int[] dialogColors = {this.activity.getResources().getColor(R.color.app_label_color), this.activity.getResources().getColor(R.color.app_label_color_secondary), this.activity.getResources().getColor(R.color.app_label_color), this.activity.getResources().getColor(R.color.app_label_color)};
        FourViewDialog fourViewDialog = new FourViewDialog(this.activity, dialogTexts, dialogColors, new FourViewDialog.ActionListener() {
            public void negativeClicked() {
            }

            public void positiveClicked() {
                switchView.setChecked(true);
            }
        });
        fourViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fourViewDialog.show();
    }

    /**
     * Requires activity to be an IndividualTrackerLogWithGraph, because the cast throws
     * ClassCastException otherwise. It builds the graph URL from that activity's trackerId, the
     * millis range, the stored auth token and the timezone offset. It loads the URL through
     * CachedApiService with the activity's progress view, and TrackerGraphLoadCallback receives
     * TRACKER_ID and the same range.
     */
    public void getTrackerEntryGraph(String startMillis, String endMillis) {
        IndividualTrackerLogWithGraph individualTrackerLogWithGraph = (IndividualTrackerLogWithGraph) this.activity;
        String url = ApiEndpoints.trackerEntriesGraphUrl + individualTrackerLogWithGraph.trackerId + "&startDate=" + startMillis + "&endDate=" + endMillis + "&token=" + ContinuousCarePrefs.getUserAuthToken(individualTrackerLogWithGraph.activity) + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours();
        BaseActivity baseActivity = individualTrackerLogWithGraph.activity;
        new CachedApiService(baseActivity, url, false, baseActivity.getProgressViewLayout()).load(false, 1, new TrackerGraphLoadCallback(individualTrackerLogWithGraph, this.TRACKER_ID, startMillis, endMillis));
    }
}
