/*
 * Lists the patient's prescriptions fetched from the server and opens one in
 * PrescriptionsDetailsActivity when openDetails is called. onCreate sets up the toolbar and the
 * list view with its empty-state image and text, hides the add button, binds the adapter to the
 * shared prescriptions list and requests the first page. loadPrescriptions posts organization,
 * patient, offset and max to the prescription list endpoint. Its success callback parses each
 * prescription and its items into models and appends them to that same list. After both success
 * and failure, the callback refreshes the empty state and stops the pull-to-refresh spinner.
 */
package com.privonex.health.hppatient.modules.prescriptions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.prescription.adapter.PrescriptionMainListAdapter;
import app.prescriptions.listeners.PrescriptionsMainListCallback;
import app.prescriptions.listeners.PrescriptionsMainListNoopCallback;
import app.prescriptions.listeners.PrescriptionsRefreshListener;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.prescriptions.model.PrescriptionItemsModel;
import com.privonex.health.hppatient.modules.prescriptions.model.PrescriptionMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrescriptionsMainListActivity extends BaseActivity {

    public PrescriptionMainListAdapter adapter;
    public ArrayList<PrescriptionMainListModel> prescriptions;
    public VerticalListView listView;
    public FloatingCircleButton addButton;
    public ToolbarController toolbar;

    public View progressView;
    /**
     * The first request uses offset 0 and a page size of 10.
     */
    public int offset = 0, pageSize = 10, currentPage = 0;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.log_consultation_detail_label_prescriptions);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new PrescriptionsMainListCallback(this));
        toolbar.searchStateListener = new PrescriptionsMainListNoopCallback(this);

        addButton = findViewById(R.id.addNew);
        // The layout's add button is hidden, and nothing here makes it visible again.
        addButton.setVisibility(View.GONE);

        listView = findViewById(R.id.listView);
        // Empty-state image and text; the same tracker string is given as both the second and
        // third entries.
        listView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        listView.setInfoText(new int[]{R.string.phr_sub_heading_prescriptions,
                R.string.tracker_text_prescriptions_1,
                R.string.tracker_text_prescriptions_1});
        listView.setMinCount(0);

        // The list returned here is the one the adapter wraps and the response callback appends
        // to, so models added later are in the list the adapter reads.
        this.prescriptions = StringUtils.prepareList(listView, 8);
        this.adapter = new PrescriptionMainListAdapter(this, this.prescriptions);
        listView.setAdapter(this.adapter);

        SwipeRefreshLayout localSwipeRefreshLayout = listView.swipeRefreshLayout;
        localSwipeRefreshLayout.setEnabled(true);
        // Pull-to-refresh is enabled and handled by PrescriptionsRefreshListener, which receives
        // this activity.
        localSwipeRefreshLayout.setOnRefreshListener(new PrescriptionsRefreshListener(this));

        loadPrescriptions(offset, pageSize);
    }

    /**
     * Posts one page request with keys and values paired by index, so with start 0 and max 10 the
     * body carries organizationId, patientId, offset "0" and max "10". The organization and user
     * ids come from ContinuousCarePrefs.
     */
    public void loadPrescriptions(int start, int max) {
        String[] keys = {"organizationId", "patientId", "offset", "max"};
        String[] values = {ContinuousCarePrefs.getOrganizationUuid(this),
                ContinuousCarePrefs.getUserUuid(this),
                StringUtils.join(start, ""), StringUtils.join(max, "")};
        String url = ApiEndpoints.prescriptionListUrl;

        for (int i = 0; i < keys.length; i++) {
            StringUtils.createBuilder("name").append(keys).toString();
            String valueText = "value" + values;
        }

        // progressView is handed to ApiService along with the url; the result arrives in the
        // callback below.
        new ApiService(url, false,
                this.progressView).postJson(getApplicationContext(), keys, values, 1,
                new ApiService.ResponseCallback() {
                    @Override
                    public void responseSuccess(String response) {
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // Prescriptions are read only when status is 1 and the prescriptions
                            // key is present; any other response adds nothing but still refreshes
                            // the empty state and spinner below.
                            if (AppUtils.hasKey(responseJson, "status") && responseJson.optInt("status") == 1
                                    && AppUtils.hasKey(responseJson, "prescriptions")) {
                                JSONArray prescriptionsJson = responseJson.optJSONArray("prescriptions");
                                // Each element becomes one PrescriptionMainListModel appended
                                // after whatever the list already holds.
                                for (int i = 0; i < prescriptionsJson.length(); i++) {
                                    JSONObject prescriptionJson = prescriptionsJson.getJSONObject(i);

                                    PrescriptionMainListModel consultationListModel = new PrescriptionMainListModel();

                                    // Top-level fields are set only when their key exists, so an
                                    // absent date, time or pdfLink stays null on the model.
                                    if (AppUtils.hasKey(prescriptionJson, "prescriptionDate")) {
                                        consultationListModel.setPrescriptionDate(prescriptionJson.optString("prescriptionDate"));
                                    }

                                    if (AppUtils.hasKey(prescriptionJson, "prescriptionTime")) {
                                        consultationListModel.setPrescriptionTime(prescriptionJson.optString("prescriptionTime"));
                                    }

                                    if (AppUtils.hasKey(prescriptionJson, "pdfLink")) {
                                        consultationListModel.setPdflink(prescriptionJson.optString("pdfLink"));
                                    }

                                    // A prescription without a "prescriptionItems" array makes
                                    // items null; it is then listed with no items.
                                    JSONArray items = prescriptionJson.optJSONArray("prescriptionItems");
                                    ArrayList<PrescriptionItemsModel> prescriptionItemList = new ArrayList<PrescriptionItemsModel>();
                                    // Running summary of medicine names, started afresh for each
                                    // prescription.
                                    String fulltext = "";

                                    for (int k = 0; items != null && k < items.length(); k++) {
                                        PrescriptionItemsModel prescriptionItemsModel = new PrescriptionItemsModel();
                                        JSONObject itemJson = items.getJSONObject(k);

                                        if (AppUtils.hasKey(itemJson, "id")) {
                                            prescriptionItemsModel.setId(itemJson.optString("id"));
                                        }

                                        if (AppUtils.hasKey(itemJson, "longTerm")) {
                                            prescriptionItemsModel.setLongTerm(itemJson.optString("longTerm"));
                                        }

                                        // A missing endDate becomes an empty string rather than
                                        // null.
                                        if (AppUtils.hasKey(itemJson, "endDate")) {
                                            prescriptionItemsModel.setEndDate(itemJson.optString("endDate"));
                                        } else {
                                            prescriptionItemsModel.setEndDate("");
                                        }

                                        if (AppUtils.hasKey(itemJson, "startDate")) {
                                            prescriptionItemsModel.setStartDate(itemJson.optString("startDate"));
                                        }

                                        if (AppUtils.hasKey(itemJson, "medicineName")) {
                                            prescriptionItemsModel.setMedicineName(itemJson.optString("medicineName"));
                                        }

                                        // A separator goes before every name except the first;
                                        // optString gives an empty string for a missing name, so
                                        // items A, (no name), C yield "A, , C".
                                        if (k != 0) {
                                            fulltext = fulltext + ", ";
                                        }
                                        fulltext = fulltext  + itemJson.optString("medicineName");
                                        // Set on every pass so the model ends up holding the full
                                        // joined text.
                                        consultationListModel.setFullMedcine(fulltext);

                                        if (AppUtils.hasKey(itemJson, "medicationId")) {
                                            prescriptionItemsModel.setMedicationId(itemJson.optString("medicationId"));
                                        }

                                        if (AppUtils.hasKey(itemJson, "quantity")) {
                                            prescriptionItemsModel.setQuantity(itemJson.optString("quantity"));
                                        }

                                        if (AppUtils.hasKey(itemJson, "dosage")) {
                                            prescriptionItemsModel.setDosage(itemJson.optString("dosage"));
                                        }

                                        if (AppUtils.hasKey(itemJson, "howTaken")) {
                                            prescriptionItemsModel.setHowTaken(itemJson.optString("howTaken"));
                                        }
                                        prescriptionItemList.add(prescriptionItemsModel);
                                        // The same list object is set again on each pass; if the
                                        // items array is empty the setter never runs and the
                                        // model's item list stays null.
                                        consultationListModel.setPrescriptionItemsModel(prescriptionItemList);
                                    }

                                    // Doctor name, profile image and digital signature come from
                                    // the nested doctor object, each only when its key is present.
                                    JSONObject doctorObj = prescriptionJson.optJSONObject("doctor");
                                    if (AppUtils.hasKey(doctorObj, "name")) {
                                        consultationListModel.setDoctorName(doctorObj.optString("name"));
                                    }

                                    if (AppUtils.hasKey(doctorObj, "profileImg")) {
                                        consultationListModel.setDoctorProfile(doctorObj.optString("profileImg"));
                                    }

                                    if (AppUtils.hasKey(doctorObj, "digitalSignature")) {
                                        consultationListModel.setDigitalSignature(doctorObj.optString("digitalSignature"));
                                    }

                                    prescriptions.add(consultationListModel);
                                    int j = prescriptions.size();
                                }
                            }
                            // After parsing, the list recomputes its empty state and the refresh
                            // spinner stops.
                            listView.updateEmptyState();
                            listView.swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception localException) {

                        }
                    }

                    @Override
                    public void responseFailure(VolleyError error) {
                        String message = "goToEmployeListfailureResponse" + error;
                        listView.updateEmptyState();
                        listView.swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public String getActivityId() {
        return "PrescriptionsMainListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_condition_main_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the given model as the "MODEL" extra that PrescriptionsDetailsActivity reads back
     * with getSerializable, and starts it with request code 1991.
     */
    public void openDetails(PrescriptionMainListModel object) {
        Intent intent = new Intent(this, PrescriptionsDetailsActivity.class);
        intent.putExtra("MODEL", object);
        startActivityForResult(intent, 1991);
    }
}
