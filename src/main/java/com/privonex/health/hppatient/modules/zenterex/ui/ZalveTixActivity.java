/*
 * Lists the family accounts related to the current user and refreshes them on create, on
 * pull-to-refresh and after a successful child activity. loadFamilyAccounts builds its request
 * from the stored organization and user uuids and caches the live JSON under "FAU". It then
 * rebuilds accountModels in place, the same list handed to the adapter in onCreate. After parsing,
 * the screen shows either an empty state with an add-account button or an updated toolbar. The add
 * icon appears only for the primary account, and not when exactly six accounts are listed.
 */
package com.privonex.health.hppatient.modules.zenterex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiEndpoints;
import app.zalvetix.adapters.FamilyAccountsAdapter;
import app.zenterex.account.listeners.ZalveTixActions;
import app.zenterex.account.listeners.ZalveTixRefreshListener;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZalveTixActivity extends BaseActivity {
    public VerticalListView listView;
    public BaseActivity activity;
    public ArrayList<ZalveTixModel> accountModels;
    public ToolbarController toolbar;
    /**
     * Request code used when opening AddAccountActivity from the empty state; onActivityResult
     * reloads on any RESULT_OK, whatever the code.
     */
    public int requestCode = 1988;

    @Override
    public String getActivityId() {
        return "ZalveTixActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_family_account_list;
    }


    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        activity = this;
        toolbar = new ToolbarController(this);
        // The third icon is 0 here and is only set once the list has loaded.
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, readFAUHelp());
        toolbar.setToolbarListener(new ZalveTixActions(this));
        toolbar.setTitle(R.string.fa_header);
        // progressViewLayout is the inherited field, set to the toolbar's progress layout.
        progressViewLayout = toolbar.progressLayout;
        setProgressViewLayout(progressViewLayout);
        accountModels = new ArrayList<ZalveTixModel>();
        listView = findViewById(R.id.listView);
        listView.getDoActionButtonVList().setVisibility(View.GONE);
        listView.getImageViewListViewEmpty().setVisibility(View.GONE);
        // The adapter gets the same accountModels list that loadFamilyAccounts clears and refills.
        FamilyAccountsAdapter mAdapter = new FamilyAccountsAdapter(activity, accountModels);
        listView.setAdapter(mAdapter);
        // The refresh listener receives this activity.
        SwipeRefreshLayout pullToRefreshView = listView.swipeRefreshLayout;
        pullToRefreshView.setEnabled(true);
        pullToRefreshView.setOnRefreshListener(new ZalveTixRefreshListener(this));
        loadFamilyAccounts();
    }

    /**
     * Method for  on Resuming view of family account activity
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Method for getting on activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Any RESULT_OK reloads the list, for example after an account is added. Exceptions from
        // starting the load are swallowed.
        if (responseCode == Activity.RESULT_OK) {
            try {
                loadFamilyAccounts();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Method for load Family account
     */

    public void loadFamilyAccounts() {
        // For example, org "o1" and user "u1" give relatedUserUrl + "o1/u1/listAsDictionary?". The
        // list therefore follows whichever user uuid is stored, including one switched by
        // LoadingAccountActivity.
        String url = ApiEndpoints.relatedUserUrl + ContinuousCarePrefs.getOrganizationUuid(activity) + "/" + ContinuousCarePrefs.getUserUuid(activity) + "/listAsDictionary?";
        CachedApiService request = new CachedApiService(activity, url, false, activity == null ? null : activity.getProgressViewLayout());
        // Only the live response is handled; the cached response is ignored and an error only
        // stops the refresh spinner, so the list stays as it was when the network fails.
        request.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {

            }

            @Override
            public void responseFromLive(String response) {
                try {
                    // An empty body is skipped entirely, leaving the list, the cache and the
                    // toolbar as they were.
                    if (!response.equals("")) {
                        // The raw response is cached before parsing, so it is stored even if the
                        // parsing below fails.
                        SharedPreferences pref = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("FAU", response);
                        editor.apply();
                        // The array is read before clear(), so a body without "relatedUsers"
                        // throws into the catch and leaves the old models in place.
                        JSONArray array = new JSONObject(response).getJSONArray("relatedUsers");
                        accountModels.clear();
                        if (array.length() != 0) {
                            for (int index = 0; index < array.length(); index++) {
                                JSONObject relatedObject = array.getJSONObject(index);
                                ZalveTixModel model = new ZalveTixModel();
                                // The display name joins first and last name with one space; "A"
                                // and "B" give "A B". Every key read with getString here must be
                                // present in each object.
                                model.setPatientName(relatedObject.getString("firstName") + " " + relatedObject.getString("lastName"));
                                model.setRelationName(relatedObject.getString("relationshipType"));
                                model.setGender(relatedObject.getString("gender"));
                                model.setDOB(relatedObject.getString("dateOfBirth"));
                                model.setNote(relatedObject.getString("note"));
                                model.setPatientId(relatedObject.getString("patientId"));
                                model.setId(relatedObject.getString("id"));
                                model.setRelatedPatientId(relatedObject.getString("relatedPatientId"));
                                model.setFirstName(relatedObject.getString("firstName"));
                                model.setLastName(relatedObject.getString("lastName"));
                                model.setAge(relatedObject.getString("age"));
                                model.setStatus(relatedObject.getString("status"));
                                // profileIcon is optional: the image is set only when
                                // AppUtils.hasNonNullKey reports the key.
                                if (AppUtils.hasNonNullKey(relatedObject, "profileIcon")) {
                                    model.setImage(relatedObject.getString("profileIcon"));
                                }
                                accountModels.add(model);
                            }
                        }
                        // For an empty list, the list view switches to its empty state with an
                        // add-account action. That action opens AddAccountActivity for a result
                        // with requestCode, and a RESULT_OK reply triggers a reload.
                        if (accountModels.isEmpty()) {
                            listView.setEmptyCaseImage(R.drawable.empty_case_family_account);
                            listView.setHeader(getString(R.string.fa_emptycase_header));
                            listView.setSubHeader(getString(R.string.fa_emptycase_guideline));
                            listView.getDoActionButtonVList().setText(getString(R.string.fa_add_account));
                            listView.getImageViewListViewEmpty().setVisibility(View.VISIBLE);
                            listView.getDoActionButtonVList().setVisibility(View.VISIBLE);
                            listView.setActionButtonClickListener(new VerticalListView.ActionClickListener() {
                                @Override
                                public void onActionClick() {
                                    Intent intent = new Intent(activity, AddAccountActivity.class);
                                    activity.startActivityForResult(intent, requestCode);
                                }
                            });
                            listView.updateEmptyState();
                            listView.swipeRefreshLayout.setRefreshing(false);
                            // The add icon appears only when the primary patient id equals the
                            // current user uuid, that is, when the main account is being viewed
                            // rather than a switched-to family member.
                            if (ContinuousCarePrefs.getPrimaryPid(activity).equals(ContinuousCarePrefs.getUserUuid(activity))) {
                                toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.add_accnt, readFAUHelp());
                            }
                        } else {
                            // Exactly six accounts drop the add icon; any other non-empty count
                            // falls through to the same primary-account check.
                            if (accountModels.size() == 6) {
                                toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, readFAUHelp());
                            } else {
                                if (ContinuousCarePrefs.getPrimaryPid(activity).equals(ContinuousCarePrefs.getUserUuid(activity))) {
                                    toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.add_accnt, readFAUHelp());
                                }
                            }
                            listView.updateEmptyState();
                            listView.swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void responseFromLiveError(String error) {
                // A failed request only stops the spinner; the models and the toolbar are left
                // unchanged.
                listView.swipeRefreshLayout.setRefreshing(false);
            }

        });
    }


}
