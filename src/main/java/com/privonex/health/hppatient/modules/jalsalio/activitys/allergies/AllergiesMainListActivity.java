/*
 * Lists the user's allergies and keeps them in step with the server. The list model is prepared
 * with StringUtils.prepareList, and the add button is wired to a listener. onResume calls
 * loadAllergies every time the screen comes to the front, and both cached and live responses
 * rebuild allergyModels through one shared handler. onActivityResult either swaps in a returned
 * model at selectedPosition or asks for a reload. On Android, onResume runs after
 * onActivityResult, so a fresh load follows in both cases.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.allergies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.jalsalio.allergies.AllergiesAddClickListener;
import app.jalsalio.allergies.AllergiesMainFinishListener;
import app.jalsalio.allergies.AllergiesMainNoOpListener;
import app.phr.medical.adapter.allergy.AllergiesAdapter;
import app.toolbar.ToolbarController;
import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.jalsalio.models.allergies.AllergiesMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class AllergiesMainListActivity extends BaseActivity {

    public ToolbarController toolbar;
    public VerticalListView listView;
    public AllergiesAdapter adapter;
    public FloatingCircleButton addButton;
    public ArrayList<AllergiesMainListModel> allergyModels;
    public View progressView;
    /**
     * The two request codes pick which branch onActivityResult takes; other codes are ignored.
     */
    public int REQUEST_ADD = 1991;
    public int REQUEST_EDIT = 1992;
    /**
     * Index used by the REQUEST_ADD branch; it must be a valid position in allergyModels when that
     * result arrives.
     */
    public int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(AllergiesMainListActivity.this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.my_allergies_title_bar_text);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new AllergiesMainFinishListener(AllergiesMainListActivity.this));
        toolbar.searchStateListener = new AllergiesMainNoOpListener(AllergiesMainListActivity.this);

        addButton = findViewById(R.id.addNew);
        listView = findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        listView.setInfoText(new int[]{R.string.tracker_text_allergies_1,
                R.string.tracker__text_allergies_2, R.string.tracker_allergies_buton_text});
        // Passed to StringUtils.prepareList unchanged.
        int mode = 8;
        allergyModels = StringUtils.prepareList(listView, mode);
        adapter = new AllergiesAdapter(AllergiesMainListActivity.this, allergyModels, listView.getListViewCustom());
        listView.setAdapter(adapter);
        addButton.setOnClickListener(new AllergiesAddClickListener(AllergiesMainListActivity.this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_allergies_main_list;
    }

    @Override

    public String getActivityId() {
        return AllergiesMainListActivity.class.getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD) {
            if (resultCode == RESULT_OK) {
                AllergiesMainListModel newAllergy = (AllergiesMainListModel) data.getExtras().
                        getSerializable("MODEL");
                // remove followed by add at the same index replaces one entry in place. The list
                // must already hold at least selectedPosition + 1 items, or remove throws.
                allergyModels.remove(selectedPosition);
                allergyModels.add(selectedPosition, newAllergy);
                listView.updateEmptyState();
            }
        } else if (requestCode == REQUEST_EDIT) {
            if (resultCode == RESULT_OK) {
                // Reload the list
                loadAllergies();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including right after onActivityResult, so a successful server
        // reply overwrites any in-place change made there.
        loadAllergies();
    }

    public void loadAllergies() {

        // Load allergies
        String listUrl = ApiEndpoints.allergyUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService apiRequest = new CachedApiService(AllergiesMainListActivity.this,
                listUrl, false, getProgressViewLayout());
        // Cache and live replies go through the same parser. A live error does nothing, so
        // whatever a cached reply has already shown stays on screen.
        apiRequest.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String responseString) {
                handleResponse(responseString);
            }

            @Override
             public void responseFromLive(String responseString) {
                handleResponse(responseString);
            }

            @Override
            public void responseFromLiveError(String errorMessage) {

            }

            // The list is cleared and rebuilt only when status is present and true. A false status
            // keeps the old items but still refreshes the empty state, and a missing status
            // changes nothing.
            public final void handleResponse(String responseString) {
                try {
                    JSONObject responseObject = new JSONObject(responseString);
                    if (AppUtils.hasNonNullKey(responseObject, "status")) {
                        if (responseObject.optBoolean("status")) {
                            allergyModels.clear();
                            JSONArray allergies = responseObject.optJSONArray("allergies");
                            // A missing or null "allergies" leaves the list empty.
                            for (int index = 0; allergies != null && index < allergies.length(); index++) {
                                // An entry that is not a JSON object throws here. The catch below
                                // then ends the rebuild early, keeping the items added so far and
                                // skipping updateEmptyState.
                                JSONObject currentAllergy = allergies.getJSONObject(index);
                                AllergiesMainListModel allergyModel = new AllergiesMainListModel();
                                // Each property is set only when its key holds a non-null value,
                                // so absent keys keep the model's defaults.
                                if (AppUtils.hasNonNullKey(currentAllergy, "name")) {
                                    allergyModel.setText(currentAllergy.optString("name"));
                                }
                                if (AppUtils.hasNonNullKey(currentAllergy, "allergyId")) {
                                    allergyModel.setId(currentAllergy.optString("allergyId"));
                                }
                                if (AppUtils.hasNonNullKey(currentAllergy, "canDelete")) {
                                    allergyModel.setCanDelete(currentAllergy.optBoolean("canDelete"));
                                }

                                if (AppUtils.hasNonNullKey(currentAllergy, "triggeredBy")) {
                                    allergyModel.setTriggeredBy(currentAllergy.optString("triggeredBy"));
                                }
                                if (AppUtils.hasNonNullKey(currentAllergy, "notes")) {
                                    allergyModel.setNotes(currentAllergy.optString("notes"));
                                }
                                if (AppUtils.hasNonNullKey(currentAllergy, "diagnosedDate")) {
                                    allergyModel.setDiagnosedDate(currentAllergy.optString("diagnosedDate"));
                                }
                                if (AppUtils.hasNonNullKey(currentAllergy, "diagnosedMonth")) {
                                    allergyModel.setDiagnosedMonth(currentAllergy.optString("diagnosedMonth"));
                                }
                                if (AppUtils.hasNonNullKey(currentAllergy, "diagnosedYear")) {
                                    allergyModel.setDiagnosedYear(currentAllergy.optString("diagnosedYear"));
                                }
                                if (AppUtils.hasNonNullKey(currentAllergy, "howOftenItOccur")) {
                                    allergyModel.setHowOftenItOccur(currentAllergy.optString("howOftenItOccur"));
                                }
                                if (AppUtils.hasNonNullKey(currentAllergy, "reaction")) {
                                    allergyModel.setReaction(currentAllergy.optString("reaction"));
                                }
                                // The first medication supplies the model's medicationId and
                                // medicationName. The full array is also kept as JSON text through
                                // setMedication, including when it is empty.
                                if (AppUtils.hasNonNullKey(currentAllergy, "medications")) {
                                    if (currentAllergy.optJSONArray("medications").length() > 0) {
                                        allergyModel.setMedicationId(currentAllergy.optJSONArray("medications").optJSONObject(0).optString("medicationId"));
                                        allergyModel.setMedicationName(currentAllergy.optJSONArray("medications").optJSONObject(0).optString("medicationName"));
                                    }
                                    allergyModel.setMedication(currentAllergy.optString("medications"));
                                }
                                // Every row gets the same icon, whatever its contents.
                                allergyModel.setResorceId(R.drawable.appointment_reason_icon);
                                allergyModels.add(allergyModel);
                            }
                        }
                        listView.updateEmptyState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }
}
