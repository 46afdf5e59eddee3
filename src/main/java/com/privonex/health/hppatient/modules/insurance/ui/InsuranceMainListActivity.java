/*
 * Lists the user's insurance entries, loading them from a server endpoint through a cached service
 * each time the screen resumes. The adapter and the list view share the insurances list, so
 * parseInsuranceResponse changes it in place and then asks the list view to update its empty
 * state. Swipe-to-refresh and the add button are handed to listener objects built around this
 * activity. A result from a started screen either replaces the entry at selectedIndex (add request
 * code) or triggers a full reload (edit request code).
 */
package com.privonex.health.hppatient.modules.insurance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import c.h.a.a.l.o.list.InsuranceListAdapter;
import c.h.a.a.l.o.form.AddInsuranceClickListener;
import c.h.a.a.l.o.form.InsuranceListCallback;
import c.h.a.a.l.o.form.NoOpListListener;
import c.h.a.a.l.o.form.RefreshListener;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.insurance.model.InsuranceModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceMainListActivity extends BaseActivity {

    public ToolbarController toolbar;
    public FloatingCircleButton addButton;
    public VerticalListView listView;
    public View progressView;
    public InsuranceListAdapter adapter;

    public int addRequestCode = 1991;
    public int editRequestCode = 1992;

    /**
     * This is the same instance the adapter holds; it is cleared and refilled, never reassigned,
     * so the adapter keeps seeing current data.
     */
    public ArrayList<InsuranceModel> insurances;

    /**
     * Position that an add result replaces; remove throws IndexOutOfBoundsException if it lies
     * outside the list, for example 0 on an empty list.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.insurance);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new InsuranceListCallback(this)); //setting callback listener
        toolbar.searchStateListener = new NoOpListListener(this);

        addButton = findViewById(R.id.addNew);
        listView = findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        listView.setInfoText(new int[]{R.string.phr_text_insurance_1, R.string.phr_text_insurance_2, R.string.phr_text_insurance_1});
        insurances = StringUtils.prepareList(listView, 8);
        adapter = new InsuranceListAdapter(InsuranceMainListActivity.this, insurances, listView.getListViewCustom());
        listView.setAdapter(adapter);
        listView.swipeRefreshLayout.setEnabled(true);
        listView.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        addButton.setOnClickListener(new AddInsuranceClickListener(this));
    }

    @Override
    public String getActivityId() {
        return "AllergiesMainListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_allergies_main_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addRequestCode) {
            if (resultCode == RESULT_OK) {
                // The returned model replaces the entry at selectedIndex rather than being
                // appended, so the size stays the same; with three entries and selectedIndex 1,
                // the second entry becomes m.
                InsuranceModel m = (InsuranceModel) data.getExtras().getSerializable("MODEL");
                insurances.remove(selectedIndex);
                insurances.add(selectedIndex, m);
                listView.updateEmptyState();
            }
        } else if (requestCode == editRequestCode) {
            if (resultCode == RESULT_OK) {
                loadInsurances();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume also refreshes the list after any screen started from here
        // closes.
        loadInsurances();

    }

    public void loadInsurances () {

        String url = ApiEndpoints.medicalInsuranceUrl + "token=" + ContinuousCarePrefs.getUserAuthToken(InsuranceMainListActivity.this);

        CachedApiService cachedApiService = new CachedApiService(this, url, false, getProgressViewLayout());
        // Cached and live responses go through the same parser, so when both arrive the live data
        // replaces what the cache showed; an error only stops the refresh spinner and leaves the
        // current list.
        cachedApiService.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String jsonResult) {
                parseInsuranceResponse(jsonResult);
            }

            @Override
            public void responseFromLive(String jsonResult) {
                parseInsuranceResponse(jsonResult);
            }

            @Override
            public void responseFromLiveError(String errorString) {
                listView.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void parseInsuranceResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Only handle responses that carry a status; a true status replaces the list
            if (AppUtils.hasNonNullKey(responseJson, "status")) {
                if (responseJson.optBoolean("status")) {

                    insurances.clear();
                    // A missing insurances array throws after the list was already cleared, so the
                    // catch leaves the list empty and the spinner running.
                    JSONArray insurancesArray = responseJson.getJSONArray("insurances");
                    for (int index = 0; index < insurancesArray.length(); index ++ ) {
                        JSONObject insuranceJson = insurancesArray.getJSONObject(index);
                        InsuranceModel insuranceModel = new InsuranceModel();
                        // optString yields an empty string for a missing field; for example
                        // {"id":"7","policyNumber":"P1","provider":"X"} becomes a model with id
                        // "7", policy "P1" and provider "X".
                        insuranceModel.setId(insuranceJson.optString("id"));
                        insuranceModel.setPolicy(insuranceJson.optString("policyNumber"));
                        insuranceModel.setProvider(insuranceJson.optString("provider"));
                        insuranceModel.setCanDelete(true);
                        insurances.add(insuranceModel);
                    }
                }
                listView.updateEmptyState();
                listView.swipeRefreshLayout.setRefreshing(false);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
