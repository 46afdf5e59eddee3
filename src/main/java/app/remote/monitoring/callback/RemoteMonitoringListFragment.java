/*
 * Lists the user's monitoring plan subscriptions. onCreateView inflates the layout, sets the
 * empty-state texts, attaches a RemoteMonitoringAdapter to the models list and starts a
 * CachedApiService request. That request's ListFragmentResponseHandler hands both the cached and
 * the live response to parseMonitoringList. parseMonitoringList fills the shared models list in
 * place, a header row followed by one row per subscription, and then refreshes the list view's
 * empty state. viewRemoteDetails opens RemoteMonitoringDetailView for one row's model.
 */
package app.remote.monitoring.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.monitoring.views.RemoteMonitoringAdapter;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.config.ApiEndpoints;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.remote_monitoring.model.RemoteMonitoringModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.RemoteMonitoringDetailView;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment displaying the remote monitoring subscriptions list.
 *
 * <p>Requests the subscriptions through CachedApiService and shows
 * them in a RemoteMonitoringAdapter list view with empty state texts.
 */
public class RemoteMonitoringListFragment extends Fragment {

    public VerticalListView listView;
    /**
     * parseMonitoringList only clears and adds to this list, and never assigns a new one, so the
     * adapter and the parser keep working on the same object.
     */
    public ArrayList<RemoteMonitoringModel> models;
    public RemoteMonitoringAdapter adapter;
    public int requestCode = 1991;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.activity_remote_monitoring_list_activity, container, false);

        listView = view.findViewById(R.id.listView);

        // The three resource ids go in one array: two empty-state texts and the empty-state button
        // text.
        listView.setInfoText(new int[]{R.string.remote_monitoring_empty_text_1, R.string.remote_monitoring_empty_text_2, R.string.remote_monitoring_empty_buton_text});

        listView.setMinCount(0);
        // The adapter below and parseMonitoringList both work on the list returned here.
        models = StringUtils.prepareList(listView, 8);
        adapter = new RemoteMonitoringAdapter(getActivity(), models, listView.getListViewCustom());
        listView.setAdapter(adapter);

        // The auth token is joined with "&", so the base URL must already carry a query string for
        // the token to arrive as a parameter.
        String postUrl = ApiEndpoints.continuousCarePackagesInfoUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity());
        // Unlike the detail fragment, no progress view layout is passed here.
        CachedApiService cachedApiService = new CachedApiService(getActivity(), postUrl,  false, null);
        // The request starts in onCreateView, so each new view creation loads the list again. A
        // cached and a live response may both arrive, and each is parsed.
        cachedApiService.load(true, 1, new ListFragmentResponseHandler(this));

        // Both listeners ignore their events.
        listView.setActionButtonClickListener(new ListFragmentActionListener(this));
        listView.setIsEmptyListener(new ListFragmentEmptyListener(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the detail screen of one subscribed plan; requestCode is the code it returns under.
     */
    public void viewRemoteDetails(RemoteMonitoringModel model) {
        // The model travels in the intent under the key "MODEL".
        Intent intent = new Intent(getActivity(), RemoteMonitoringDetailView.class);
        intent.putExtra("MODEL", model);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Parses the remote monitoring list response into the fragment's models.
     *
     * <p>Only responses with a "status" field are handled. The list is cleared
     * when that status is true. A header model is added when subscriptions
     * exist, followed by one model per subscription with its package,
     * trackables and organization details. The list view's empty state is
     * updated afterwards. JSON errors are printed and otherwise ignored.
     *
     * @param fragment RemoteMonitoringListFragment to update with models
     * @param responseString JSON response string
     */
    public static void parseMonitoringList(RemoteMonitoringListFragment fragment, String responseString) {

        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // A response without "status" is ignored entirely, so neither the rows nor the empty
            // state change.
            if (jsonObject.has("status")) {
                // optBoolean reads a missing or non-boolean status as false. A false status skips
                // the clear, so rows from this response are appended after the existing ones. A
                // true status clears first, so a cached response followed by a live one does not
                // leave duplicates.
                if (jsonObject.optBoolean("status")) {
                    fragment.models.clear();
                }

                if (AppUtils.hasNonNullKey(jsonObject, "ccPackageSubscriptionList")) {
                    // getJSONArray throws JSONException when the value is not an array, which ends
                    // the parse before the empty state is updated.
                    JSONArray ccPackageSubscriptionList = jsonObject.getJSONArray("ccPackageSubscriptionList");

                    // The header row, view type "1", appears only when there is at least one
                    // subscription, so an empty array adds no rows at all.
                    if (ccPackageSubscriptionList.length() > 0) {
                        RemoteMonitoringModel model = new RemoteMonitoringModel();
                        model.setViewType("1");
                        model.setViewTypeTitle("Active Monitoring Plans");
                        fragment.models.add(model);
                    }
                    for (int i = 0; i < ccPackageSubscriptionList.length(); i++) {
                        // Each subscription becomes a view type "2" row, and only keys that are
                        // present and non-null are copied into it.
                        RemoteMonitoringModel model = new RemoteMonitoringModel();
                        model.setViewType("2");
                        // optJSONObject returns null for an entry that is not a JSON object.
                        JSONObject ccSubscription = ccPackageSubscriptionList.optJSONObject(i);

                        if (AppUtils.hasNonNullKey(ccSubscription, "id")) {
                            model.setId(ccSubscription.optString("id"));
                        }
                        if (AppUtils.hasNonNullKey(ccSubscription, "lastRenewed")) {
                            model.setLastRenewed(ccSubscription.optString("lastRenewed"));
                        }
                        if (AppUtils.hasNonNullKey(ccSubscription, "nextRenewal")) {
                            model.setNextRenewal(ccSubscription.optString("nextRenewal"));
                        }

                        // Package details are nested; without them the row carries only the
                        // subscription id and renewal values.
                        if (AppUtils.hasNonNullKey(ccSubscription, "continuousCarePackage")) {
                            JSONObject continuousCarePackage = ccSubscription.optJSONObject("continuousCarePackage");

                            if (AppUtils.hasNonNullKey(continuousCarePackage, "ccPackageId")) {
                                model.setCcPackageId(continuousCarePackage.optString("ccPackageId"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "name")) {
                                model.setName(continuousCarePackage.optString("name"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "description")) {
                                model.setDescription(continuousCarePackage.optString("description"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "additionalInfo")) {
                                model.setAdditionalInfo(continuousCarePackage.optString("additionalInfo"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "validFrom")) {
                                model.setValidFrom(continuousCarePackage.optString("validFrom"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "validTill")) {
                                model.setValidTill(continuousCarePackage.optString("validTill"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "packageStatus")) {
                                model.setPackageStatus(continuousCarePackage.optString("packageStatus"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "packageStatusId")) {
                                model.setPackageStatusId(continuousCarePackage.optString("packageStatusId"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "termsAndInstructions")) {
                                model.setTermsAndInstructions(continuousCarePackage.optString("termsAndInstructions"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "thumbnailUrl")) {
                                model.setThumbnailUrl(continuousCarePackage.optString("thumbnailUrl"));
                            }

                            if (AppUtils.hasNonNullKey(continuousCarePackage, "trackables")) {
                                // getJSONArray throws here if trackables is not an array, which
                                // aborts the whole parse, not just this row.
                                JSONArray ccCmTrackableList = continuousCarePackage.getJSONArray("trackables");
                                String trackableList = "";

                                // Each named trackable adds "| name ", so names "A" and "BP" give
                                // "| A | BP ".
                                if (ccCmTrackableList.length() > 0) {

                                    for (int j = 0; j < ccCmTrackableList.length(); j++) {
                                        JSONObject opt = ccCmTrackableList.optJSONObject(j);

                                        if (AppUtils.hasNonNullKey(opt, "trackable")) {
                                            JSONObject trackable = opt.optJSONObject("trackable");
                                            if (AppUtils.hasNonNullKey(trackable, "name")) {
                                                trackableList += "| " + trackable.optString("name") + " ";
                                            }
                                        }
                                    }
                                }

                                // strip the leading "| " and the trailing space
                                if (trackableList.length() > 3) {
                                    // "| A | BP " becomes "A | BP"; a single name "X" gives "| X "
                                    // of length 4, which passes the check and becomes "X". An
                                    // empty result stays empty and is still stored.
                                    trackableList = trackableList.substring(2, trackableList.length() - 1);
                                }
                                model.setTrackables(trackableList);
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "trialPeriod")) {
                                model.setTrialPeriod(continuousCarePackage.optString("trialPeriod"));
                            }
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "trialType")) {
                                model.setTrialType(continuousCarePackage.optString("trialType"));
                            }


                            // Only the organization's name is kept.
                            if (AppUtils.hasNonNullKey(continuousCarePackage, "organization")) {
                                JSONObject ccPackageOrganization = continuousCarePackage.optJSONObject("organization");

                                if (AppUtils.hasNonNullKey(ccPackageOrganization, "name")) {
                                    model.setOrganization(ccPackageOrganization.optString("name"));
                                }
                            }
                        }
                        // The row is added even when the package object is missing, so each
                        // subscription entry yields a row.
                        fragment.models.add(model);
                    }
                }
                // Runs only after a response with a status has been parsed without a JSON error.
                fragment.listView.updateEmptyState();
            }

        } catch (JSONException e) {
            // Rows added before the failing entry stay in the list, and the empty state is not
            // refreshed.
            e.printStackTrace();
        }

    }
}
