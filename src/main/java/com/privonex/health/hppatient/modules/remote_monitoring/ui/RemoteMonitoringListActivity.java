/*
 * Lists the user's remote monitoring plan subscriptions. onCreate sets up the toolbar and the list
 * view and binds a RemoteMonitoringAdapter to the models list. It then starts a CachedApiService
 * request to the package endpoint, carrying the user's auth token, and hands the result to a
 * ListActivityResponseCallback. The static parseModels turns a JSON response string into a section
 * header entry followed by one entry per subscription, then asks the list view to refresh its
 * empty state. models is the same list object passed to the adapter's constructor, and parseModels
 * clears and fills that same object.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.ui;

import android.os.Bundle;
import android.view.View;

import app.monitoring.views.RemoteMonitoringAdapter;
import app.remote.monitoring.callback.ListActivityActionListener;
import app.remote.monitoring.callback.ListActivityCallback;
import app.remote.monitoring.callback.ListActivityEmptyListener;
import app.remote.monitoring.callback.ListActivityResponseCallback;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.remote_monitoring.model.RemoteMonitoringModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.ui.handlers.AppUtils.hasNonNullKey;

public class RemoteMonitoringListActivity extends BaseActivity {

    public RemoteMonitoringAdapter adapter;

    /**
     * Order matters here: parseModels puts a header entry with view type "1" ahead of the
     * subscription entries with view type "2".
     */
    public ArrayList<RemoteMonitoringModel> models;

    public VerticalListView listView;
    public View toolbarView;

    /**
     * Returns activity identifier.
     */
    @Override
    public String getActivityId() {
        return "RemoteMonitoringListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_remote_monitoring_list_activity;
    }

    /**
     * Called on activity init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.remote_monitoring_title_bar_text);
        // The toolbar's progress layout is kept in toolbarView and passed to CachedApiService
        // below.
        toolbarView = toolbarController.progressLayout;
        toolbarController.setToolbarListener(new ListActivityCallback(RemoteMonitoringListActivity.this));

        listView = findViewById(R.id.listView);
        listView.setInfoText(new int[]{R.string.remote_monitoring_empty_text_1, R.string.remote_monitoring_empty_text_2, R.string.remote_monitoring_empty_buton_text});
        listView.setMinCount(0);
        models = StringUtils.prepareList(listView, 8);
        adapter = new RemoteMonitoringAdapter(RemoteMonitoringListActivity.this, models, listView.getListViewCustom());
        listView.setAdapter(adapter);
        // The auth token from ContinuousCarePrefs is appended as a token query parameter and is
        // read once, when onCreate runs.
        String url = ApiEndpoints.continuousCarePackagesInfoUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService apiService = new CachedApiService(RemoteMonitoringListActivity.this, url, false, toolbarView);
        apiService.load(true, 1, new ListActivityResponseCallback(RemoteMonitoringListActivity.this));

        listView.setActionButtonClickListener(new ListActivityActionListener(RemoteMonitoringListActivity.this));
        listView.setIsEmptyListener(new ListActivityEmptyListener(RemoteMonitoringListActivity.this));

        getIntent().getExtras();
    }

    /**
     * Fills activity.models from a JSON response. Nothing happens unless the top-level object has
     * a status key; once it does, updateEmptyState runs even if the subscription list is absent. A
     * JSONException, for example from a malformed string or a list that is not an array, stops
     * parsing. It leaves models with whatever was added so far and skips updateEmptyState.
     */
    public static void parseModels(RemoteMonitoringListActivity activity, String data) {
        try {
            JSONObject response = new JSONObject(data);
            if (response.has("status")) {
                // Only a true status clears the old entries; with any other status value, the
                // parsed entries are appended after the existing ones.
                if (response.optBoolean("status")) {
                    activity.models.clear();
                }
                if (hasNonNullKey(response, "ccPackageSubscriptionList")) {
                    JSONArray list = response.getJSONArray("ccPackageSubscriptionList");
                    // The header is added only for a non-empty array, so an empty array adds no
                    // entries at all.
                    if (list.length() > 0) {
                        RemoteMonitoringModel sectionHeader = new RemoteMonitoringModel();
                        sectionHeader.setViewType("1");
                        sectionHeader.setViewTypeTitle("Active Monitoring Plans");
                        activity.models.add(sectionHeader);
                    }
                    // Every array element yields one item entry, even when all its keys are
                    // missing; optString turns numeric ids into their string form.
                    for (int i = 0; i < list.length(); i++) {
                        RemoteMonitoringModel model = new RemoteMonitoringModel();
                        model.setViewType("2");
                        JSONObject object = list.optJSONObject(i);
                        if (hasNonNullKey(object, "id")) {
                            model.setId(object.optString("id"));
                        }
                        if (hasNonNullKey(object, "lastRenewed")) {
                            model.setLastRenewed(object.optString("lastRenewed"));
                        }
                        if (hasNonNullKey(object, "nextRenewal")) {
                            model.setNextRenewal(object.optString("nextRenewal"));
                        }
                        JSONObject packageName = null;
                        // All plan details come from the nested continuousCarePackage object;
                        // without it, the entry keeps only its id and renewal dates.
                        if (hasNonNullKey(object, "continuousCarePackage")) {
                            packageName = object.optJSONObject("continuousCarePackage");
                            if (hasNonNullKey(packageName, "ccPackageId")) {
                                model.setCcPackageId(packageName.optString("ccPackageId"));
                            }

                            if (hasNonNullKey(packageName, "name")) {
                                model.setName(packageName.optString("name"));
                            }
                            if (hasNonNullKey(packageName, "description")) {
                                model.setDescription(packageName.optString("description"));
                            }
                            if (hasNonNullKey(packageName, "additionalInfo")) {
                                model.setAdditionalInfo(packageName.optString("additionalInfo"));
                            }
                            if (hasNonNullKey(packageName, "validFrom")) {
                                model.setValidFrom(packageName.optString("validFrom"));
                            }
                            if (hasNonNullKey(packageName, "validTill")) {
                                model.setValidTill(packageName.optString("validTill"));
                            }
                            if (hasNonNullKey(packageName, "packageStatus")) {
                                model.setPackageStatus(packageName.optString("packageStatus"));
                            }
                            if (hasNonNullKey(packageName, "packageStatusId")) {
                                model.setPackageStatusId(packageName.optString("packageStatusId"));
                            }
                            if (hasNonNullKey(packageName, "termsAndInstructions")) {
                                model.setTermsAndInstructions(packageName.optString("termsAndInstructions"));
                            }
                            if (hasNonNullKey(packageName, "thumbnailUrl")) {
                                model.setThumbnailUrl(packageName.optString("thumbnailUrl"));
                            }
                            // Trackable names are joined with " | ". Each name adds "| name ", and
                            // then the first two characters and the last one are cut. For Weight
                            // and BP, "| Weight | BP " becomes "Weight | BP"; a single name A
                            // gives "| A " and then "A". An array with no usable names stores an
                            // empty string.
                            if (hasNonNullKey(packageName, "trackables")) {
                                JSONArray trackableList = packageName.getJSONArray("trackables");
                                String trackables = "";
                                if (trackableList.length() > 0) {
                                    for (int j = 0; j < trackableList.length(); j++) {
                                        JSONObject trackable = trackableList.optJSONObject(j);
                                        if (hasNonNullKey(trackable, "trackable")) {
                                            JSONObject trackableDetail = trackable.optJSONObject("trackable");
                                            if (hasNonNullKey(trackableDetail, "name")) {
                                                trackables += "| " + trackableDetail.optString("name") + " ";
                                            }
                                        }
                                    }
                                }
                                // Skips the trim for the empty string, where substring(2, -1)
                                // would throw.
                                if (trackables.length() > 3) {
                                    trackables = trackables.substring(2, trackables.length() - 1);
                                }
                                model.setTrackables(trackables);
                            }
                            if (hasNonNullKey(packageName, "trialPeriod")) {
                                model.setTrialPeriod(packageName.optString("trialPeriod"));
                            }
                            if (hasNonNullKey(packageName, "trialType")) {
                                model.setTrialType(packageName.optString("trialType"));
                            }
                            if (hasNonNullKey(packageName, "organization")) {
                                // Only the organization's name is copied from the nested
                                // organization object.
                                JSONObject organization = packageName.optJSONObject("organization");
                                if (hasNonNullKey(organization, "name")) {
                                    model.setOrganization(organization.optString("name"));
                                }
                            }
                        }
                        activity.models.add(model);
                    }
                }

                // Runs after every parse that gets this far, whether or not any entries were
                // added.
                activity.listView.updateEmptyState();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
