/*
 * Shows the medical reports for the auth token held in ContinuousCarePrefs as a list that is
 * rebuilt from a server response each time the screen resumes. onCreate wires the toolbar, the add
 * button and an adapter over the reports list. loadReports fetches through CachedApiService with
 * the token appended to the URL, and handleResponse turns each JSON entry into a
 * MedicalReportsMainListModel. onActivityResult either swaps a returned model into the list at
 * editPosition or starts another load. updateEmptyState is called after each change to the list,
 * so the empty-case view follows it.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.config.ApiEndpoints;
import app.medicalreport.callback.AddMedicalReportClickListener;
import app.medicalreport.callback.EmptyMedicalReportsListCallback;
import app.medicalreport.callback.MedicalReportsListCallback;
import medicalreport.list.MedicalReportsAdapter;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.jalsalio.models.medical_reports.MedicalReportsMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalReportsMainListActivity extends BaseActivity {
    /**
     * Request codes are matched in onActivityResult. editPosition is the index whose entry is
     * replaced when an add result comes back, and it stays 0 until something assigns it.
     */
    public int addRequestCode = 1991, editRequestCode = 1992, editPosition = 0;
    public ToolbarController toolbar;
    /**
     * Report models behind the list view. handleResponse clears and refills this list, and
     * onActivityResult replaces single entries in it.
     */
    public ArrayList<MedicalReportsMainListModel> reports;
    public VerticalListView reportListView;
    public FloatingCircleButton addButton;
    public MedicalReportsAdapter reportsAdapter;
    public View toolbarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbar = new ToolbarController(this);
        this.toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        this.toolbar.setTitle(R.string.medical_reports_title_bar_text);
        // The toolbar's progress layout becomes the activity's progress view, which loadReports
        // later hands to CachedApiService through getProgressViewLayout.
        this.toolbarView = this.toolbar.progressLayout;
        setProgressViewLayout(this.toolbarView);
        this.toolbar.setToolbarListener(new MedicalReportsListCallback(this));
        this.toolbar.searchStateListener = new EmptyMedicalReportsListCallback(this);
        this.addButton = findViewById(R.id.addNew);
        this.reportListView = findViewById(R.id.listView);
        this.reportListView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        this.reportListView.setInfoText(new int[]{R.string.medical_reports_text_allergies_1, R.string.medical_reports_text_allergies_2, R.string.medical_reports_allergies_buton_text});
        this.reports = StringUtils.prepareList(this.reportListView, 8);
        // The adapter gets the same reports instance that handleResponse and onActivityResult
        // change.
        this.reportsAdapter = new MedicalReportsAdapter(this, this.reports, this.reportListView.getListViewCustom());
        this.reportListView.setAdapter(this.reportsAdapter);
        // Called here so the empty-case image and texts match the list before any response
        // arrives.
        this.reportListView.updateEmptyState();
        this.addButton.setOnClickListener(new AddMedicalReportClickListener(this));
    }

    @Override
    public String getActivityId() {
        return "MedicalReportsMainListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_medical_reports_main_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.addRequestCode) {
            // A cancelled or failed add leaves the list as it is.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The returned model comes from the "MODEL" extra. If editPosition is outside
                    // the list, remove throws and the catch below leaves the list untouched. When
                    // remove succeeds, add at the same index cannot fail, so the entry is swapped
                    // in place: with three reports and editPosition 1, the middle one is replaced.
                    MedicalReportsMainListModel model = (MedicalReportsMainListModel) data.getExtras().getSerializable("MODEL");
                    this.reports.remove(this.editPosition);
                    this.reports.add(this.editPosition, model);
                    this.reportListView.updateEmptyState();
                } catch (IndexOutOfBoundsException e) {
                }
            }
        } else if (requestCode == this.editRequestCode && resultCode == Activity.RESULT_OK) {
            // A successful edit refetches the whole list rather than patching it. onResume runs
            // after onActivityResult when the activity comes back to the foreground, so it loads
            // once more.
            loadReports();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list on first display and on every return to this screen.
        loadReports();
    }

    public void loadReports() {
        // Cached and live responses both go through handleResponse. If both arrive, each one
        // clears and rebuilds the list, so the later one replaces what the earlier one built.
        new CachedApiService(this, ApiEndpoints.medicalTestUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this), false, getProgressViewLayout()).load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
                handleResponse(response);
            }

            @Override
            public void responseFromLive(String response) {
                handleResponse(response);
            }

            // A live failure is ignored, so the list keeps whatever a cached response or an
            // earlier load put in it.
            @Override
            public void responseFromLiveError(String response) {
            }

            public final void handleResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Nothing changes unless "status" is present and non-null. When it is false,
                    // the list is not cleared, but the empty state is still refreshed.
                    if (AppUtils.hasNonNullKey(jsonObj, "status")) {
                        if (jsonObj.optBoolean("status")) {
                            MedicalReportsMainListActivity.this.reports.clear();
                            // optJSONArray gives null when "medicalTest" is absent, and the list
                            // is then left empty.
                            JSONArray medicalTestArray = jsonObj.optJSONArray("medicalTest");
                            for (int i = 0; medicalTestArray != null && i < medicalTestArray.length(); i++) {
                                // getJSONObject throws JSONException for an element that is not an
                                // object. The catch then stops parsing, and the entries added so
                                // far stay in the list.
                                JSONObject medicalTestJson = medicalTestArray.getJSONObject(i);
                                MedicalReportsMainListModel model = new MedicalReportsMainListModel();
                                // Every report gets the same icon. The fields below are set only
                                // for keys that are present and non-null, so missing ones keep the
                                // model's defaults.
                                model.setResorceId(R.drawable.appointment_reason_icon);
                                if (AppUtils.hasNonNullKey(medicalTestJson, "name")) {
                                    model.setText(medicalTestJson.optString("name"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "medicalTestId")) {
                                    model.setId(medicalTestJson.optString("medicalTestId"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "canDelete")) {
                                    model.setCanDelete(medicalTestJson.optBoolean("canDelete"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "notes")) {
                                    model.setNotes(medicalTestJson.optString("notes"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "testTakenDate")) {
                                    model.setTestTakenDate(medicalTestJson.optString("testTakenDate"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "attachments")) {
                                    model.setAttachments(medicalTestJson.optString("attachments"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "testCentre")) {
                                    model.setTestCentre(medicalTestJson.optString("testCentre"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "testResults")) {
                                    model.setTestResults(medicalTestJson.optString("testResults"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "prescribedBy")) {
                                    model.setPrescribedBy(medicalTestJson.optString("prescribedBy"));
                                }
                                if (AppUtils.hasNonNullKey(medicalTestJson, "dicomImageFiles")) {
                                    model.setDicomImageFiles(medicalTestJson.optString("dicomImageFiles"));
                                }
                                MedicalReportsMainListActivity.this.reports.add(model);
                            }
                        }
                        MedicalReportsMainListActivity.this.reportListView.updateEmptyState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
