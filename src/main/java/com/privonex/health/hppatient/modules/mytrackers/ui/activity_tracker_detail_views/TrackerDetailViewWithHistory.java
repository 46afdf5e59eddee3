/*
 * Shows one tracker log entry as the first row of a list, followed by the monitoring packages it
 * belongs to and its event history. It reads the launching intent's extras and shows any entry
 * model passed in straight away. It then requests the entry from the server by entry id and
 * package id. The live response rebuilds the entry model using the user's unit settings and an
 * inline unit label table, then appends package rows, view type 12 title rows and history rows to
 * the same items list the adapter was built on. On back, the current model and a result code,
 * raised to OK after an edit returns OK, are handed to the caller.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.models.GCMModel;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperEight;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperEighteen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperFive;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperFour;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperNine;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperOne;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperSeven;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperSeventeen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperSix;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperSixteen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperTen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WrapperNinteen;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.parser.TrackerLog;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.tracker.detaillisteners.TrackerDetailCallbacks;
import app.tracker.detaillisteners.TrackerDetailNoopCallbacks;
import app.trackers.adapter.TrackerLogAdapter;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerDetailViewWithHistory extends BaseActivity {

    /**
     * Passed as the icon id for toolbar slots that should show no button.
     */
    public static final int NONE = 0;
    //UI
    public VerticalListView listView;
    public View progressView;
    public ToolbarController toolbar;
    public String trackerType = "";
    public String trackerId = "";
    /**
     * onActivityResult reloads the screen only when the returning request code equals this value
     * and the result is RESULT_OK.
     */
    public int editRequestCode = 1991;

    //Model
    public IndividualTrackerLogModel model;
    //All views adapter
    public TrackerLogAdapter adapter;
    /**
     * The list the adapter was constructed with; displayModel and the live response change it in
     * place, with the entry model always put at index 0 by displayModel.
     */
    public ArrayList<IndividualTrackerLogModel> items;
    /**
     * Starts from the HAS_ATTACHMENT extra, which defaults to false, and is replaced by the
     * fetched model's flag, with a null flag read as false.
     */
    public boolean hasAttachment;
    /**
     * Stays RESULT_CANCELED unless an edit result comes back OK; onBackPressed sends whichever
     * value it holds.
     */
    public int resultCode = RESULT_CANCELED;

    @Override
    public String getActivityId() {
        return "TrackerDetailViewWithHistory";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_single_field_tracker_detail_view_ui;
    }


    @Override
    public void onBackPressed() {
        // Uses the same "MODEL" key that loadFromIntent reads; the model is null here if neither
        // the intent nor a successful fetch supplied one.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MODEL", model);
        setResult(resultCode, returnIntent);
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is built before loadFromIntent runs because the title update there and the
        // icon changes in displayModel both go through it.
        toolbar = new ToolbarController(this);
        // Starts with only the back icon; displayModel adds the edit icon in the fourth slot when
        // the entry allows editing.
        toolbar.setButtonIcons(R.drawable.logo_back, NONE, NONE, NONE);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        // The toolbar's progress layout is registered here so that fetchTrackerDetail can hand it
        // to CachedApiService through getProgressViewLayout.
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new TrackerDetailCallbacks(this));
        toolbar.searchStateListener = new TrackerDetailNoopCallbacks(this);
        listView = findViewById(R.id.listView);
        items = new ArrayList<>();
        // The adapter holds the items list itself, so later additions to items are what the list
        // shows.
        adapter = new TrackerLogAdapter(this, items, listView.getListViewCustom(), trackerId);
        listView.setAdapter(adapter);
        // Runs last because it writes to toolbar, items and listView, which must already exist.
        loadFromIntent(getIntent());
    }

    /**
     * Does nothing when the intent has no extras. A MODEL extra takes priority over GCMMODEL: with
     * MODEL the entry is shown at once and then refreshed. With only GCMMODEL nothing is shown
     * until the live response arrives. onActivityResult also calls this with the edit result's
     * intent.
     */
    public void loadFromIntent(Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.getExtras().getString("TYPE") != null) {
                trackerType = intent.getExtras().getString("TYPE");
                // The title becomes the translated label for the tracker type, replacing the
                // generic title set in onCreate.
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (intent.getExtras().getString("ALL_TRACKERS") != null) {
                String all = intent.getExtras().getString("ALL_TRACKERS");
            }
            if (intent.getExtras().getString("TRACKER_ID") != null) {
                trackerId = intent.getExtras().getString("TRACKER_ID");
            }
            // Read on every call, so a later intent without this key resets the flag to false.
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);
            if (intent.getExtras().getSerializable("MODEL") != null) {
                model = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                displayModel(model);
                // The refresh uses the passed model's own entry id and package id.
                fetchTrackerDetail(model.getId(), model.getPackageId());
            } else if (intent.getExtras().getSerializable("GCMMODEL") != null) {
                GCMModel gcmModel = (GCMModel) intent.getExtras().getSerializable("GCMMODEL");
                // For the GCM path, the tracker entry id from the GCM model serves as the entry
                // id.
                fetchTrackerDetail(gcmModel.getTrackerEntryId(), gcmModel.getPackageId());
            }
        }
    }


    /**
     * Appends the entry id, the timezone offset in hours, the package id and the stored auth token
     * as query parameters to the tracker details endpoint. Only the live response callback does
     * any work. Everything it adds goes into the shared items list.
     */
    public void fetchTrackerDetail(String id, String packageId) {
        String url = ApiEndpoints.trackerDetailsUrl + "&entryId=" + id + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours() + "&packageId=" + packageId + "&token=" + ContinuousCarePrefs.getUserAuthToken(TrackerDetailViewWithHistory.this);

        CachedApiService cachedApiService = new CachedApiService(TrackerDetailViewWithHistory.this, url, false, getProgressViewLayout());
        cachedApiService.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String cachedResponse) {

            }

            @Override
            public void responseFromLive(String responseStr) {

                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // The whole response is ignored unless "status" is present, non-null and true.
                    if (!AppUtils.hasNonNullKey(jsonObject, "status"))
                        return;
                    boolean success = jsonObject.optBoolean("status");
                    if (!success)
                        return;

                    // This inner catch takes any exception from building the entry model, so a
                    // failure there still lets the package and history rows below be added.
                    try {
                        if (AppUtils.hasNonNullKey(jsonObject, "entry")) {
                            // Unit labels keyed first by measure name, then by the numeric unit
                            // setting as a string; the table is passed to TrackerLog together with
                            // the settings.
                            JSONObject unitLabelsJson = new JSONObject("{\"temperature\":{\"1\":\"Celsius(°C)\",\"2\":\"Fahrenheit(°F)\"},\"weight\":{\"1\":\"kg\",\"2\":\"lb\"},\"waist_measurement\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"blood_sugar\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"height\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"cholesterol\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"urine_glucose\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"blood_ketone\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"}}");
                            // The trackable resources are turned into a JSON string with the app's
                            // Jackson ObjectMapper and parsed back, so TrackerLog receives them as
                            // a JSONObject.
                            JSONObject resourcesJsonObject = new JSONObject(AppController.getObjectMapper().writeValueAsString(ResourceUtils.loadTrackables()));
                            // These defaults of 1 apply only when the response carries no
                            // userSettings object.
                            int height = 1;
                            int weight = 1;
                            int waistMeasurement = 1;
                            int temperature = 1;
                            int bloodSugar = 1;
                            int cholesterol = 1;
                            int bloodKetone = 1;
                            int urineGlucose = 1;

                            if (AppUtils.hasNonNullKey(jsonObject, "userSettings")) {
                                try {
                                    // The settings are saved to preferences before they are read
                                    // below; if saving fails, the error is printed and the values
                                    // are still read.
                                    ContinuousCarePrefs.setUserUnitSettings(jsonObject.optJSONObject("userSettings").toString(), TrackerDetailViewWithHistory.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                JSONObject userSettings = jsonObject.optJSONObject("userSettings");
                                String text = userSettings.toString();
                                // optInt returns 0 for a missing key, so a userSettings object
                                // that lacks a measure gives 0 for it, not the default 1.
                                height = userSettings.optInt("height");
                                weight = userSettings.optInt("weight");
                                waistMeasurement = userSettings.optInt("waist");
                                temperature = userSettings.optInt("temperature");
                                bloodSugar = userSettings.optInt("bloodsugar");
                                cholesterol = userSettings.optInt("cholesterol");
                                bloodKetone = userSettings.optInt("bloodKetone");
                                urineGlucose = userSettings.optInt("urineGlucose");
                            }
                            // Unit setting that applies to this trackable
                            String trackableId = "";
                            if (AppUtils.hasNonNullKey(jsonObject, "trackable")) {
                                trackableId = jsonObject.optJSONObject("trackable").optString("id", "").trim();
                                switch (trackableId) {
                                    case "43":
                                        trackableId = temperature + "";//Temperature
                                        break;
                                    case "20":
                                        trackableId = waistMeasurement + "";
                                        break;
                                    case "2":
                                        trackableId = weight + "";
                                        break;
                                    case "53":
                                        trackableId = urineGlucose + "";
                                        break;
                                    case "7":
                                        trackableId = cholesterol + "";
                                        break;
                                    case "51":
                                        trackableId = bloodKetone + "";
                                        break;
                                    case "45":
                                        trackableId = height + "";
                                        break;
                                    default:
                                        trackableId = "";
                                }
                            }
                            // getJSONObject throws if "entry" is not an object; the inner catch
                            // absorbs that, and the model and list keep their earlier content.
                            model = TrackerLog.createIndividualTrackerLogModel(TrackerDetailViewWithHistory.this, jsonObject.getJSONObject("entry"), resourcesJsonObject, unitLabelsJson, trackableId, height, weight, waistMeasurement, temperature, bloodSugar, cholesterol, bloodKetone, urineGlucose);

                            // trackerId is overwritten with the tracker type derived from the
                            // fetched model's tracker name, replacing any TRACKER_ID extra.
                            trackerId = ResourceUtils.getTrackerType(model.getTrackerName());
                            hasAttachment = model.getHasAttachment() != null ? model.getHasAttachment() : false;
                            // displayModel resets items to just this model, so rows from an
                            // earlier display are dropped before package and event rows are
                            // appended.
                            displayModel(model);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each ccPackage reached through monitoredPackages, mhrs and
                    // packageSubscription becomes a view type 11 row. The package name is its
                    // title and the organisation name its subject, or "" when orgName is missing.
                    // Any missing level is skipped.
                    if (AppUtils.hasNonNullKey(jsonObject, "monitoredPackages")) {
                        JSONArray arrayMonitorPackages = jsonObject.getJSONArray("monitoredPackages");
                        for (int index = 0; index < arrayMonitorPackages.length(); index++) {
                            JSONObject monitorPackage = arrayMonitorPackages.optJSONObject(index);
                            String orgName = AppUtils.hasNonNullKey(monitorPackage, "orgName") ? monitorPackage.optString("orgName") : "";
                            if (AppUtils.hasNonNullKey(monitorPackage, "mhrs")) {
                                JSONArray arrayMhr = monitorPackage.getJSONArray("mhrs");
                                for (int mhrIndex = 0; mhrIndex < arrayMhr.length(); mhrIndex++) {
                                    JSONObject mhr = arrayMhr.optJSONObject(mhrIndex);
                                    if (AppUtils.hasNonNullKey(mhr, "packageSubscription")) {
                                        JSONObject packageSubscription = mhr.optJSONObject("packageSubscription");
                                        if (AppUtils.hasNonNullKey(packageSubscription, "ccPackage")) {
                                            JSONObject ccJsonPackage = packageSubscription.optJSONObject("ccPackage");
                                            IndividualTrackerLogModel itlModel = new IndividualTrackerLogModel();
                                            itlModel.setViewType(11);
                                            itlModel.setTitle(ccJsonPackage.optString("name"));
                                            itlModel.setSubject(orgName);
                                            itlModel.setImageResorce(R.drawable.remote_monitoring_plan_icon);
                                            items.add(itlModel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Puts the "monitored under" title row just after the entry. For example,
                    // [entry, pkgA, pkgB] becomes [entry, title, pkgA, pkgB]. With the entry
                    // alone, no title row is added.
                    if (items.size() > 1) {
                        IndividualTrackerLogModel itlModel = new IndividualTrackerLogModel();
                        itlModel.setViewType(12);
                        itlModel.setTitle(getResources().getString(R.string.tracker_monitored_under));
                        items.add(1, itlModel);
                    }


                    // The history title row is added only when the events array is non-empty.
                    // After it comes one row per event whose history has a non-null title.
                    if (AppUtils.hasNonNullKey(jsonObject, "events")) {
                        JSONArray eventArray = jsonObject.getJSONArray("events");
                        if (eventArray.length() > 0) {
                            IndividualTrackerLogModel itlModel = new IndividualTrackerLogModel();
                            itlModel.setViewType(12);
                            itlModel.setTitle(getResources().getString(R.string.tracker_trackerentry_history));
                            items.add(itlModel);
                        }
                        for (int index = 0; index < eventArray.length(); index++) {
                            JSONObject event = eventArray.optJSONObject(index);
                            if (AppUtils.hasNonNullKey(event, "history")) {
                                JSONObject history = event.optJSONObject("history");
                                if (AppUtils.hasNonNullKey(history, "title")) {
                                    IndividualTrackerLogModel itlModel = new IndividualTrackerLogModel();
                                    itlModel.setViewType(11);
                                    itlModel.setTitle(history.optString("title"));
                                    itlModel.setImageResorce(R.drawable.log_history_icon);
                                    JSONArray valuesArray = history.optJSONArray("values");
                                    String subject = "";
                                    // Values are joined with a newline after each one, and the
                                    // final newline is cut off. For example, ["a","b"] gives
                                    // "a\nb\n", which becomes "a\nb". With no values the subject
                                    // is left unset.
                                    for (int col = 0; valuesArray != null && col < valuesArray.length(); col++) {
                                        subject += valuesArray.optString(col) + "\n";
                                    }
                                    if (subject.length() > 0) {
                                        subject = subject.substring(0, subject.length() - 1);
                                        itlModel.setSubject(subject);
                                    }
                                    items.add(itlModel);
                                }
                            }
                        }
                        listView.updateEmptyState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String responseError) {

            }
        });
    }

    /**
     * Makes the given model the current one and the only row in items. The toolbar's fourth slot
     * shows the edit icon only when getCanEdit is true, and is cleared otherwise.
     */
    public void displayModel(IndividualTrackerLogModel model) {
        this.model = model;
        //Display
        items.clear();
        items.add(model);

        model.getViewType();
        model.getEntrieItemResponse();
        listView.updateEmptyState();

        String currentLoggedUserId = ContinuousCarePrefs.getUserId(TrackerDetailViewWithHistory.this);
        String loggedInUserId = model.getUserId();
        int trackerStatus = model.getViewStatus();

        if (model.getCanEdit()) {
            toolbar.setButtonIcons(R.drawable.logo_back, NONE, NONE, R.drawable.tracker_entry_edit);
        } else {
            toolbar.setButtonIcons(R.drawable.logo_back, NONE, NONE, NONE);
        }

    }

    /**
     * For a row view tagged with one of the listed holder types, hides that row's arrow and gray
     * baseline. INVISIBLE keeps their space, so the row's layout does not shift. A null view, a
     * null tag or any other tag type is left unchanged.
     */
    public void hideBaseLineAndArrow(View view) {
        if (view != null && view.getTag() != null) {

            if (view.getTag() instanceof WraperOne) {
                WraperOne holder = (WraperOne) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperFour) {
                WraperFour holder = (WraperFour) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperFive) {
                WraperFive holder = (WraperFive) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperSix) {
                WraperSix holder = (WraperSix) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperSeven) {
                WraperSeven holder = (WraperSeven) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperEight) {
                WraperEight holder = (WraperEight) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperNine) {
                WraperNine holder = (WraperNine) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperTen) {
                WraperTen holder = (WraperTen) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperSixteen) {
                WraperSixteen holder = (WraperSixteen) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperSeventeen) {
                WraperSeventeen holder = (WraperSeventeen) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WraperEighteen) {
                WraperEighteen holder = (WraperEighteen) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            } else if (view.getTag() instanceof WrapperNinteen) {
                WrapperNinteen holder = (WrapperNinteen) view.getTag();
                holder.getImageViewArrow().setVisibility(View.INVISIBLE);
                holder.getGrayBaseLine().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the edit request coming back with RESULT_OK is handled. Its data intent goes
        // through loadFromIntent, so the returned extras are shown and fetched again just as at
        // launch.
        if (requestCode == editRequestCode) {
            if (resultCode == RESULT_OK) {
                // Sets the field, not the parameter of the same name, so a later back press
                // reports RESULT_OK to the caller.
                this.resultCode = RESULT_OK;
                loadFromIntent(data);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both preference values are reset to an empty string each time this screen resumes.
        ContinuousCarePrefs.setPreferenceValue("", this, "PAGE_ID");
        ContinuousCarePrefs.setPreferenceValue("", this, "TRACKER_VALUE");
    }
}
