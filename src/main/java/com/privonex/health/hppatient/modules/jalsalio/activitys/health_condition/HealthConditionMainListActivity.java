/*
 * Shows the patient's health conditions as a list, fetched from the health-condition endpoint with
 * the stored auth token into one list object that the adapter was built on. Every resume and every
 * successful add calls loadConditions, whose cached and live responses both go through
 * handleConditionsResponse to refill that list. A successful edit does not refetch; it swaps the
 * returned model in at editPosition. Toolbar clicks, the search state and the floating add button
 * each go to a separate listener object that receives this activity.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.healthcondition.listeners.HealthConditionMainAddClickListener;
import app.healthcondition.listeners.HealthConditionMainCloseListener;
import app.healthcondition.listeners.HealthConditionMainEmptyListener;
import app.config.ApiEndpoints;
import app.jalsalio.healthcondition.list.HealthConditionAdapter;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.jalsalio.models.health_condition.HealthConditionMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthConditionMainListActivity extends BaseActivity {

    public ToolbarController titleBar;
    public VerticalListView listView;
    public FloatingCircleButton addButton;
    public HealthConditionAdapter adapter;
    public ArrayList<HealthConditionMainListModel> conditions;
    public View progressView;
    /**
     * The two request codes must stay distinct, because onActivityResult tests them in turn to
     * tell an edit result from an add result.
     */
    public int editRequestCode = 1991;
    public int addRequestCode = 1992;
    /**
     * Index of the row being edited; it must point at that row when the edit screen returns
     * RESULT_OK, because onActivityResult replaces whatever sits at this index.
     */
    public int editPosition = 0;

    @Override
    public String getActivityId() {
        return "HealthConditionMainListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_condition_main_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(R.string.my_health_condition_title_bar_text);
        progressView = titleBar.progressLayout;
        // The toolbar's progress layout is registered here so that loadConditions can hand it to
        // the API service through getProgressViewLayout.
        setProgressViewLayout(progressView);
        HealthConditionMainCloseListener toolbarClickListener = new HealthConditionMainCloseListener(this);
        titleBar.setToolbarListener(toolbarClickListener);
        titleBar.searchStateListener = new HealthConditionMainEmptyListener(this);

        addButton = findViewById(R.id.addNew);
        listView = findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        listView.setInfoText(new int[]{R.string.tracker_text_health_condition_1, R.string.tracker__text_health_condition_2, R.string.tracker_health_condition_buton_text});
        // This list object goes straight to the adapter, and later code only changes it in place
        // and then calls updateEmptyState, without building a new adapter.
        conditions = StringUtils.prepareList(listView, 8);
        adapter = new HealthConditionAdapter(this, conditions, listView.getListViewCustom());
        listView.setAdapter(adapter);

        addButton.setOnClickListener(new HealthConditionMainAddClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == editRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                HealthConditionMainListModel model = (HealthConditionMainListModel) data.getExtras().getSerializable("MODEL");
                // Removing and then inserting at the same index keeps the order: editing index 2
                // of five rows leaves five rows, with the returned model at index 2.
                conditions.remove(editPosition);
                conditions.add(editPosition, model);

                listView.updateEmptyState();
            }
        }

        else if(requestCode == addRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                // An added condition is not inserted locally; the whole list is fetched again.
                loadConditions();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the list also refreshes after returning from any screen
        // opened from here.
        loadConditions();
    }

    public void loadConditions() {
        // The token is appended with '&', so the base URL must already carry a query string.
        String url = ApiEndpoints.healthConditionUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(HealthConditionMainListActivity.this);
        CachedApiService apiService = new CachedApiService(HealthConditionMainListActivity.this, url, false, getProgressViewLayout());
        // Cached and live responses go to the same parser, which clears the list first, so when
        // both arrive the live rows replace the cached ones instead of doubling them. A live error
        // leaves the current list as it is.
        apiService.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
                handleConditionsResponse(response);
            }

            @Override
            public void responseFromLive(String response) {
                handleConditionsResponse(response);
            }

            @Override
            public void responseFromLiveError(String errorString) {

            }
        });
    }

    private void handleConditionsResponse(String response){
        try {
            final JSONObject jsonObject = new JSONObject(response);
            // Without a non-null status, both the list and its empty state stay untouched. A false
            // status keeps the old rows but still refreshes the empty state.
            if (AppUtils.hasNonNullKey(jsonObject, "status")) {
                if (jsonObject.optBoolean("status")) {
                    conditions.clear();
                    JSONArray dataArray = jsonObject.optJSONArray("illness");
                    // A true status without an "illness" array makes dataArray null, which is
                    // treated as an empty list.
                    int length = dataArray == null ? 0 : dataArray.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws for an element that is not an object; the catch
                        // below then keeps the rows added so far and skips updateEmptyState.
                        JSONObject item = dataArray.getJSONObject(i);
                        HealthConditionMainListModel model = new HealthConditionMainListModel();

                        // Each field is set only when its key is present and not null, so a
                        // missing key never reaches the model's setter.
                        if (AppUtils.hasNonNullKey(item, "name")) {
                            model.setText(item.optString("name"));
                        }

                        if (AppUtils.hasNonNullKey(item, "illnessId")) {
                            model.setId(item.optString("illnessId"));
                        }

                        if (AppUtils.hasNonNullKey(item, "canDelete")) {
                            model.setCanDelete(item.optBoolean("canDelete"));
                        }

                        if (AppUtils.hasNonNullKey(item, "illnessStatus")) {
                            model.setIllnessStatus(item.optString("illnessStatus"));
                        }

                        if (AppUtils.hasNonNullKey(item, "notes")) {
                            model.setNotes(item.optString("notes"));
                        }

                        if (AppUtils.hasNonNullKey(item, "diagnosedDate")) {
                            model.setDiagnosedDate(item.optString("diagnosedDate"));
                        }

                        if (AppUtils.hasNonNullKey(item, "diagnosedMonth")) {
                            String monthName = AppUtils.reformatDateEnglish(item.optString("diagnosedMonth"), "MMM", "MMM");
                            model.setDiagnosedMonth(monthName);
                        }

                        if (AppUtils.hasNonNullKey(item, "diagnosedYear")) {
                            model.setDiagnosedYear(item.optString("diagnosedYear"));
                        }

                        if (AppUtils.hasNonNullKey(item, "treatedBy")) {
                            model.setTreatedBy(item.optString("treatedBy"));
                        }

                        if (AppUtils.hasNonNullKey(item, "medications")) {
                            model.setMedications(item.optString("medications"));
                        }

                        // Every row gets the same icon, whatever the condition.
                        model.setResorceId(R.drawable.appointment_reason_icon);

                        conditions.add(model);
                    }
                }

                listView.updateEmptyState();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
