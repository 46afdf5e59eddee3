/*
 * Shows a paged log of tracker entries for a chosen monitoring package. onViewCreated builds the
 * list view, its adapter over logItems, and the update dialog backed by the trackables list.
 * loadPackage resets paging and calls loadEntries, which builds a request URL and loads it through
 * CachedApiService. The JSON the callback receives is turned into day header rows and entry rows
 * in logItems. loadNextPage widens the request and reloads, and deleteEntry removes a row after
 * the server confirms. onViewCreated must run before the other methods, since they use the views
 * and lists it creates.
 */
package app.monitoring.questions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.parser.TrackerLog;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.MonitoredTrackablesModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.models.PackagesInfoForUser;

import app.dialog.MultiItemListDialog;
import app.monitoring.packages.PackagesErrorListener;
import app.monitoring.packages.PackagesInfoRepository;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.trackers.adapter.TrackerLogAdapter;
import app.ui.handlers.AppUtils;
import remote.monitoring.dashboard.trackers.TrackableListAdapter;
import app.util.ResourceUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackerLogFragment extends Fragment
{
    public VerticalListView listView;
    public TrackerLogAdapter adapter;
    /**
     * Created once in onViewCreated and never reassigned; loadPackage and the load callback clear
     * and refill this same instance.
     */
    public ArrayList<IndividualTrackerLogModel> logItems;
    public MultiItemListDialog updateDialog;
    /**
     * Same instance handed to the TrackableListAdapter; showTrackableDialog refills it with the
     * package's trackables sorted by name.
     */
    public List<MonitoredTrackablesModel> trackables;
    public CCPackageModel packageModel;
    public String packageId;
    /**
     * Paging state: loadEntries returns early once offset exceeds totalCount. max is the row limit
     * sent, while the request's own offset is always 0, so each page load refetches the first max
     * entries. For example, after two loadNextPage calls offset is 20 and max is 44.
     */
    public int offset = 0;
    public int max = 24;
    public int pageSize = 10;
    public int totalCount = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Restarts paging from the first page whenever the hosting activity is created again.
        offset = 0;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_my_tracker_log_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Starts with the initial prompt image and texts; loadPackage later swaps them depending
        // on whether a package is chosen.
        listView = view.findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_log_avatar);
        listView.setInfoText(new int[]{R.string.monitoring_text_data_init, R.string.monitoring__text_data_init2, R.string.tracker_data_log_buton_text});
        logItems = StringUtils.prepareList(listView,8);
        adapter = new TrackerLogAdapter((BaseActivity) getActivity(), this, logItems, listView.getListViewCustom());
        listView.setAdapter(adapter);

        trackables = new ArrayList<MonitoredTrackablesModel>();
        TrackableListAdapter trackableAdapter = new TrackableListAdapter(this, trackables);
        String title = getString(R.string.health_line_bottom_bar_update_tracker_dialog_title);
        // The dialog's items come from the adapter over trackables, so showTrackableDialog only
        // needs to refill that list before showing it.
        this.updateDialog = new MultiItemListDialog(getActivity(), title,new TrackableDialogListener(this,trackableAdapter));
        StringUtils.setWindowBackgroundColor(Color.TRANSPARENT,updateDialog.getWindow());

        listView.getDoActionButtonVList().setOnClickListener(new ButtonClickListener(this));
    }

    /**
     * A null package shows the no-package empty texts and stops after clearing the rows. A
     * non-null one restores the initial texts, stores the package and its id, resets paging to
     * offset 0, max 24 and totalCount 0, and fetches entries. notifyChange is passed on unchanged.
     */
    public void loadPackage(CCPackageModel pModel, boolean notifyChange)
    {
        if(pModel==null) {
            listView.setEmptyCaseImage(R.drawable.monitoring_log_empty_case_icon);
            listView.setInfoText(new int[]{R.string.monitoring_text_data_log_1, R.string.monitoring__text_data_log_2, R.string.tracker_data_log_buton_text});
        } else {
            listView.setEmptyCaseImage(R.drawable.empty_case_log_avatar);
            listView.setInfoText(new int[]{R.string.monitoring_text_data_init, R.string.monitoring__text_data_init2, R.string.tracker_data_log_buton_text});
        }
        // Cleared before the null check, so the previous package's rows disappear even when no
        // package is chosen.
        logItems.clear();
        listView.updateEmptyState();
        if (pModel == null) return;

        this.packageModel = pModel;
        this.packageId = pModel.getCcPackageId();

        // Without this reset, an offset of 20 left from an earlier package would exceed the
        // freshly zeroed totalCount and make loadEntries return at once.
        offset = 0;
        max = 24;
        pageSize = 10;
        totalCount = 0;

        pModel.getName();

        loadEntries(packageId,notifyChange);
    }

    /**
     * Skips blank ids, skips once offset has passed totalCount, and skips when no activity is
     * attached. It then records id as the current packageId, so the callback can drop a response
     * for a package that is no longer current.
     */
    public void loadEntries(final String id, boolean notifyChange)
    {

        if (id == null || id.trim().isEmpty()) return;

        // On the first call both values are 0, so it passes. After the server reports count 15, an
        // offset of 20 stops further loads.
        if (offset > totalCount) return;

        // Guards the BaseActivity cast and the preference lookups below, which need an attached
        // activity.
        if (getActivity() == null) return;

        packageId=id;

        String entryTemp = app.config.ApiEndpoints.trackerEntryStreamsUrl+"patientUserId=" + ContinuousCarePrefs.getUserId(getActivity()) + "&packageId=" + id + "&offset=" + 0 + "&max=" + max + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours() + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity());

        PackagesInfoRepository pC = PackagesInfoRepository.getInstance();
        BaseActivity activity = (BaseActivity) getActivity();

        // The callback below treats the string it receives in onError as the entries JSON;
        // onSuccess only casts its argument.
        new CachedApiService(activity, entryTemp, false, activity.getProgressViewLayout()).load(notifyChange, 1, new PackagesErrorListener(pC, new PackagesInfoRepository.PackagesCallback() {
            @Override
            public void onSuccess(Object response) {
                PackagesInfoForUser pUser=(PackagesInfoForUser) response;
            }

            @Override
            public void onError(String error) {
                // Null or empty text leaves the current rows untouched.
                if(error==null||error.isEmpty())
                    return;

                // Ignore the response if the user has switched to another package
                try {
                    if (!id.equalsIgnoreCase(packageId))
                        return;

                    // Total count
                    try {
                        JSONObject jsonObjectMapMirror = new JSONObject(error);
                        if (AppUtils.hasNonNullKey(jsonObjectMapMirror, "count")) {
                            totalCount = jsonObjectMapMirror.optInt("count");
                            // Returns before any clearing, so when the count has fallen below the
                            // current offset the old rows stay. A parse failure here is only
                            // logged, and parsing continues below.
                            if (offset > totalCount)
                                return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If this parse throws, the outer catch logs it and the rows are unchanged,
                    // since the clearing comes after.
                    JSONObject jsonObject = new JSONObject(error);

                    // Rows are rebuilt from scratch on each response rather than appended,
                    // matching a request that always starts at offset 0 with a growing max.
                    logItems.clear();
                    if (AppUtils.hasNonNullKey(jsonObject, "entries")) {
                        // Fixed unit-label table keyed by measurement type and numeric unit code,
                        // handed to TrackerLog along with the user's chosen codes.
                        JSONObject defUnitSettings = new JSONObject("{\"temperature\":{\"1\":\"Celsius(°C)\",\"2\":\"Fahrenheit(°F)\"},\"weight\":{\"1\":\"kg\",\"2\":\"lb\"},\"waist_measurement\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"blood_sugar\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"height\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"cholesterol\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"urine_glucose\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"blood_ketone\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"}}");
                        // Trackable definitions are converted by the app's object mapper into an
                        // org.json object for TrackerLog.
                        JSONObject token = new JSONObject(AppController.getObjectMapper().writeValueAsString(ResourceUtils.loadTrackables()));

                        // Each unit code stays 1 when the response has no userSettings.
                        int heightUnit = 1, weightUnit = 1, waistUnit = 1, temperatureUnit = 1, bloodsugarUnit = 1, cholesterolUnit = 1, bloodKetoneUnit = 1, urineGlucoseUnit = 1;

                        if (AppUtils.hasNonNullKey(jsonObject, "userSettings")) {

                            // Save the user's unit settings
                            try {
                                // A failure to persist is only logged, so the rows still render.
                                ContinuousCarePrefs.setUserUnitSettings(jsonObject.optJSONObject("userSettings").toString(), getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            JSONObject unitJSON = jsonObject.optJSONObject("userSettings");
                            unitJSON.toString();

                            // optInt gives 0 for a missing or non-numeric key. Once userSettings
                            // is present, an absent unit therefore becomes 0, not 1.
                            heightUnit = unitJSON.optInt("height");
                            weightUnit = unitJSON.optInt("weight");
                            waistUnit = unitJSON.optInt("waist");
                            temperatureUnit = unitJSON.optInt("temperature");
                            bloodsugarUnit = unitJSON.optInt("bloodsugar");
                            cholesterolUnit = unitJSON.optInt("cholesterol");
                            bloodKetoneUnit = unitJSON.optInt("bloodKetone");
                            urineGlucoseUnit = unitJSON.optInt("urineGlucose");
                        }

                        String unitForTrackable = "";
                        if (AppUtils.hasNonNullKey(jsonObject, "trackable")) {
                            JSONObject tkObject = jsonObject.optJSONObject("trackable");
                            String trackerId = tkObject.optString("id", "");


                            // Picks the user's unit code for the response's trackable by its
                            // trimmed id; any other id leaves it empty. For example, id " 2 " with
                            // weight code 2 gives "2". bloodsugarUnit still reaches TrackerLog as
                            // its own argument.
                            switch (trackerId.trim()) {
                                case "20":
                                    unitForTrackable = "" + waistUnit;
                                    break;
                                case "2":
                                    unitForTrackable = "" + weightUnit;
                                    break;
                                case "45":
                                    unitForTrackable = "" + heightUnit;
                                    break;
                                case "43":
                                    unitForTrackable = "" + temperatureUnit;
                                    break;
                                case "7":
                                    unitForTrackable = "" + cholesterolUnit;
                                    break;
                                case "51":
                                    unitForTrackable = "" + bloodKetoneUnit;
                                    break;
                                case "53":
                                    unitForTrackable = "" + urineGlucoseUnit;
                                    break;
                                default:
                                    unitForTrackable = "";
                                    break;
                            }
                        }

                        // Add a header row for stored offline entries
                        if (ContinuousCarePrefs.getOfflineTrackerEntries(getActivity()).length() != 0) {
                            try {
                                JSONArray offlineArray = new JSONArray(ContinuousCarePrefs.getOfflineTrackerEntries(getActivity()));
                                offlineArray.toString();

                                // A row with view type 32 carrying the count as text, for example
                                // "3" for three stored entries, goes first, ahead of all day rows.
                                // Unparseable stored data is logged and the row is skipped.
                                if (offlineArray.length() != 0) {
                                    IndividualTrackerLogModel typefive = new IndividualTrackerLogModel();
                                    typefive.setViewType(32);
                                    typefive.setRecordedDate(null);
                                    typefive.setData("" + offlineArray.length());
                                    logItems.add(typefive);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        JSONArray entries = jsonObject.optJSONArray("entries");

                        // Each day chunk adds a view type 3 header with its day string, then one
                        // row per value that has an entry object. A day whose values all yield
                        // nothing still keeps its header.
                        for (int i = 0; i < entries.length(); i++) {

                            JSONObject chunk = entries.getJSONObject(i);

                            String day = chunk.optString("day");
                            IndividualTrackerLogModel typeddd = new IndividualTrackerLogModel();
                            typeddd.setViewType(3);
                            typeddd.setRecordedDate(null);
                            typeddd.setTypeThreeDateString(day);
                            logItems.add(typeddd);

                            JSONArray mValArray = chunk.optJSONArray("value");

                            for (int k = 0; k < mValArray.length(); k++) {

                                JSONObject myO = mValArray.getJSONObject(k);

                                if (AppUtils.hasNonNullKey(myO, "personalHealthRecordItemEntry")) {
                                    JSONObject pEntry = myO.getJSONObject("personalHealthRecordItemEntry");

                                    // A null result drops that value without adding a row.
                                    IndividualTrackerLogModel model = TrackerLog.createIndividualTrackerLogModel((BaseActivity) getActivity(), pEntry, token, defUnitSettings, unitForTrackable, heightUnit, weightUnit, waistUnit, temperatureUnit, bloodsugarUnit, cholesterolUnit, bloodKetoneUnit, urineGlucoseUnit);
                                    if (model != null) {

                                        // Both flags are copied only when present and non-null;
                                        // otherwise they are not set here.
                                        if (AppUtils.hasNonNullKey(myO, "viewStatus"))
                                            model.setViewStatus(myO.optInt("viewStatus"));
                                        if (AppUtils.hasNonNullKey(myO, "isValueBreached"))
                                            model.setValueBreached(myO.optBoolean("isValueBreached"));

                                        // Each row records the package id it was requested for.
                                        model.setPackageId(id);
                                        logItems.add(model);
                                    }
                                }
                            }
                        }

                        // Show the no-entries message when nothing was added
                        if (logItems.size() == 0) {
                            // The offline header and day headers count as rows, so this text only
                            // switches when neither was added.
                            listView.setInfoText(new int[]{R.string.Contact_No_tracker_entries, R.string.Contact_No_tracker_entries_your_health_tracker, R.string.tracker_data_log_buton_text});
                        }
                    }

                    // Still runs when entries is absent, showing the emptied list. An exception
                    // during the loop skips this call and leaves the rows added so far.
                    listView.updateEmptyState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    /**
     * Adds pageSize to both offset and max, so the first call moves from offset 0 and max 24 to
     * offset 10 and max 34. It reads packageModel, so a non-null package must have been loaded
     * first.
     */
    public void loadNextPage() {
        offset = offset + pageSize;
        max = max + pageSize;
        loadEntries(packageModel.getCcPackageId(), false);
    }

    /**
     * The index is the row position at call time and is reused when the reply arrives. Cached and
     * live-error replies do nothing; only a live reply with status true removes that row.
     */
    public void deleteEntry(final int index) {
        String deleteURL = app.config.ApiEndpoints.deleteTrackerEntryUrl+"&trackerEntryId=" + logItems.get(index).getId() + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity()) + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours();
        CachedApiService cachedApiService = new CachedApiService(getActivity(), deleteURL, false, ((BaseActivity) getActivity()).getProgressViewLayout());
        cachedApiService.load(true, 1,
                new CachedApiService.CacheCallback() {
                    @Override
                    public void responseFromCache(String response) {
                    }

                    @Override
                    public void responseFromLiveError(String error) {

                    }

                    @Override
                    public void responseFromLive(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or false status leaves the list as it is.
                            if (jsonObject.has("status") && jsonObject.optBoolean("status")) {

                                logItems.remove(index);
                                listView.updateEmptyState();

                                // Fewer than two rows, for example a lone day header, triggers a
                                // full reload of the package from the first page.
                                if (logItems.size() < 2) {
                                    reload();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Does nothing unless the package holds at least one trackable. It copies the package's
     * trackables, sorted by name, into trackables and shows the dialog only while the activity is
     * not destroyed.
     */
    public void showTrackableDialog() {
        if (packageModel == null || packageModel.getTrackables() == null || packageModel.getTrackables().isEmpty())
            return;

        trackables.clear();
        Comparator trackableComparator = new TrackableNameComparator();
        // Sorts the package model's own list in place, so the package keeps this order afterwards.
        Collections.sort(packageModel.getTrackables(), trackableComparator);

        trackables.addAll(packageModel.getTrackables());
        if (getActivity() != null && !getActivity().isDestroyed() && updateDialog != null)
            updateDialog.show();
    }

    /**
     * Reruns loadPackage with the stored package, which clears the rows and resets paging. With no
     * package stored, it only shows the no-package empty state.
     */
    public void reload() {
        loadPackage(packageModel, false);
    }

    /**
     * Passes the translated tracker name, trackable id, attachment flag and the whole row model as
     * extras. The screen is started from the activity with request code 911, so the result is
     * delivered to the activity rather than this fragment.
     */
    public void openTrackerDetail(int position) {
        String title = AppUtils.translateLabel(getActivity(), logItems.get(position).getTrackerName());
        Intent i = new Intent(getActivity(), TrackerDetailViewWithHistory.class);
        i.putExtra("TYPE", title);
        i.putExtra("TRACKER_ID", logItems.get(position).getTrackableId());
        i.putExtra("HAS_ATTACHMENT", logItems.get(position).getHasAttachment());
        i.putExtra("MODEL", logItems.get(position));
        getActivity().startActivityForResult(i, 911);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Orders trackable models by display name ignoring case, so "bmi" sorts before "Weight". A
     * null name or a non-model element makes compare throw.
     */
    public class TrackableNameComparator implements Comparator {
        public TrackableNameComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            MonitoredTrackablesModel p1 = (MonitoredTrackablesModel) o1;
            MonitoredTrackablesModel p2 = (MonitoredTrackablesModel) o2;
            return p1.getTrackable().getTrackerDisplayName().compareToIgnoreCase(p2.getTrackable().getTrackerDisplayName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
