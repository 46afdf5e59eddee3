/*
 * Lists the user's medications and reloads them from the medication endpoint on every resume. Both
 * cached and live responses go through parseMedicationResponse, which rebuilds allMedications and
 * then calls filterMedications. That call produces filteredMedications and a new adapter. The
 * filter keeps items whose status matches statusFilter when searchText is empty, and shows
 * everything otherwise. Results from the edit and add screens either patch one row in place or
 * trigger a reload.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.medication.listener.MedicationAddClickListener;
import app.medication.listener.MedicationMainEmptyListener;
import app.medication.listener.MedicationMainFinishListener;
import app.medication.listener.MedicationSpinnerListener;
import medication.list.MedicationMainListAdapter;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.materialdropdown.MaterialSpinner;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the landing page for My-medications
 */

public class MedicationMainListActivity extends BaseActivity{

    /**
     * allMedications holds every parsed item; filteredMedications is what the adapter shows and
     * what onActivityResult patches by position.
     */
    public ArrayList<MedicationMainListModel> allMedications,filteredMedications;
    public  MedicationMainListAdapter medicationAdapter;

    public View progressView;
    public ToolbarController titleBar;

    public MaterialSpinner longTermSpinner;
    public VerticalListView medicationList;
    public FloatingCircleButton addButton;

    /**
     * Compared, ignoring case, against each model's medicationStatus when searchText is empty.
     */
    public String statusFilter = "Ongoing";
    /**
     * Any non-empty value makes filterMedications skip the status filter entirely.
     */
    public String searchText = "";

    public int editRequestCode = 1991,addRequestCode = 1990;
    /**
     * Index into filteredMedications that is replaced when an edit result returns.
     */
    public int editPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back,0,0,0);
        titleBar.setTitle(R.string.my_medications_title_bar_text);
        progressView = titleBar.progressLayout;
        setProgressViewLayout(progressView);
        titleBar.setToolbarListener(new MedicationMainFinishListener(this));
        titleBar.searchStateListener = new MedicationMainEmptyListener(this);

        addButton = findViewById(R.id.addNew);
        medicationList = findViewById(R.id.listView);
        longTermSpinner = findViewById(R.id.dropDownLongTerm);
        longTermSpinner.setVisibility(View.VISIBLE);
        medicationList.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        int []infoText = {R.string.tracker_text_medication_1,R.string.tracker__text_medication_2,R.string.tracker_medication_buton_text};
        medicationList.setInfoText(infoText);
        medicationList.getDoActionButtonVList().setVisibility(View.GONE);
        String []array = getResources().getStringArray(R.array.dropDownLongTerm);
        longTermSpinner.setItems(array);
        filteredMedications = new ArrayList<MedicationMainListModel>();
        allMedications = new ArrayList<MedicationMainListModel>();
        longTermSpinner.setOnItemSelectedListener(new MedicationSpinnerListener(this));

        // This second setInfoText call runs after the first, with the "all" text in the first
        // slot.
        int []infoText1 = {R.string.tracker_text_medication_all,R.string.tracker__text_medication_2,R.string.tracker_medication_buton_text};
        medicationList.setInfoText(infoText1);
        addButton.setOnClickListener(new MedicationAddClickListener(this));

    }

    /**
     * Example: with statuses "Ongoing", "Past" and "ongoing" and current "Ongoing", an empty
     * search keeps the first and third items. A fresh adapter is built each time, so it always
     * shows the list just computed.
     */
    public void filterMedications(String current,String search){
        filteredMedications = new ArrayList<MedicationMainListModel>();
        if (search.equals("")) {
            for (int k = 0; k < allMedications.size();k++){
                if (allMedications.get(k).getMedicationStatus().equalsIgnoreCase(current)) {
                    filteredMedications.add(allMedications.get(k));
                }
            }

        }else {
            // A non-empty search shares the allMedications list object itself, so later changes to
            // filteredMedications in onActivityResult also change allMedications.
            filteredMedications = allMedications;
        }
        medicationAdapter = new MedicationMainListAdapter(this,filteredMedications,medicationList.getListViewCustom());
        medicationList.setAdapter(medicationAdapter);
        medicationList.updateEmptyState();
    }

    @Override
    public String getActivityId() {
        return "MedicationMainListActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_medication_main_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited model replaces the row at editPosition. Any exception, such as an
        // out-of-range position or missing extras, is swallowed and leaves the list as it was.
        // onResume runs afterwards and reloads the whole list anyway.
        if (requestCode == editRequestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    MedicationMainListModel bloodSugarModel = (MedicationMainListModel) data.getExtras().getSerializable("MODEL");
                    filteredMedications.remove(editPosition);
                    filteredMedications.add(editPosition,bloodSugarModel);
                    medicationList.updateEmptyState();
                } catch (Exception e) {
                }
            }
        }else  if (requestCode == addRequestCode) {
            if (resultCode == RESULT_OK) {
                // Reloads after a successful add; onResume then loads a second time.
                loadMedications();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from any other screen.
        loadMedications();
    }

    /**
     * The token is appended to medicationUrl. Cached and live responses are both parsed, so the
     * list can be drawn twice, first from cache and then from the network. Errors leave the
     * current list unchanged.
     */
    public void loadMedications() {
        String url = "&token="+ ContinuousCarePrefs.getUserAuthToken(this);
        new CachedApiService(this,ApiEndpoints.medicationUrl+url, false,getProgressViewLayout())
                .load(true, 1, new CachedApiService.CacheCallback() {
                    @Override
                    public void responseFromCache(String responseString) {
                        parseMedicationResponse(responseString);
                    }

                    @Override
                    public void responseFromLive(String responseString) {
                        parseMedicationResponse(responseString);
                    }

                    @Override
                    public void responseFromLiveError(String responseString) {
                    }
                });
    }

    private void parseMedicationResponse(String responseString) {
        try {
            JSONObject jsonRoot = new JSONObject(responseString);
            // Nothing happens without a non-null "status". A false status keeps the old lists but
            // still re-filters them.
            if (AppUtils.hasNonNullKey(jsonRoot,"status")) {
                if (jsonRoot.optBoolean("status")) {


                    // The old lists are emptied before being replaced, so an adapter still holding
                    // them shows nothing until filterMedications installs a new one.
                    filteredMedications.clear();allMedications.clear();
                    filteredMedications = new ArrayList<MedicationMainListModel>();
                    allMedications = new ArrayList<MedicationMainListModel>();

                    JSONArray jsonArray = jsonRoot.optJSONArray("medication");
                    // A missing "medication" array is treated as an empty list.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject thisObject = jsonArray.getJSONObject(i);
                        MedicationMainListModel model = new MedicationMainListModel();

                        // Each field is set only when its key is present and non-null; otherwise
                        // the model keeps its default value.
                        if (AppUtils.hasNonNullKey(thisObject,"name")) model.setName(thisObject.optString("name"));
                        if (AppUtils.hasNonNullKey(thisObject,"medicationId")) model.setId(thisObject.optString("medicationId"));
                        if (AppUtils.hasNonNullKey(thisObject,"canDelete")) model.setCanDelete(thisObject.optBoolean("canDelete"));
                        if (AppUtils.hasNonNullKey(thisObject,"medicineDosage")) model.setMedicineDosage(thisObject.optString("medicineDosage"));
                        if (AppUtils.hasNonNullKey(thisObject,"expectedSideEffects")) model.setExpectedSideEffects(thisObject.optString("expectedSideEffects"));
                        if (AppUtils.hasNonNullKey(thisObject,"frequency")) model.setFrequency(thisObject.optString("frequency"));
                        if (AppUtils.hasNonNullKey(thisObject,"howTaken")) model.setHowTaken(thisObject.optString("howTaken"));
                        if (AppUtils.hasNonNullKey(thisObject,"itemType")) model.setItemType(thisObject.optString("itemType"));
                        if (AppUtils.hasNonNullKey(thisObject,"notes")) model.setNotes(thisObject.optString("notes"));
                        if (AppUtils.hasNonNullKey(thisObject,"obtainedFrom")) model.setObtainedFrom(thisObject.optString("obtainedFrom"));
                        if (AppUtils.hasNonNullKey(thisObject,"prescribedBy")) model.setPrescribedBy(thisObject.optString("prescribedBy"));
                        if (AppUtils.hasNonNullKey(thisObject,"prescribedFor")) model.setPrescribedFor(thisObject.optString("prescribedFor"));
                        if (AppUtils.hasNonNullKey(thisObject,"startDate")) model.setStartDate(thisObject.optString("startDate"));
                        if (AppUtils.hasNonNullKey(thisObject,"endDate")) model.setEndDate(thisObject.optString("endDate"));
                        if (AppUtils.hasNonNullKey(thisObject,"isLongTerm")) model.setIsLongTerm(thisObject.optBoolean("isLongTerm"));
                        if (AppUtils.hasNonNullKey(thisObject,"dosageForm")) model.setDosageForm(thisObject.optString("dosageForm"));
                        if (AppUtils.hasNonNullKey(thisObject,"dosageFormName")) model.setDosageFormName(thisObject.optString("dosageFormName"));
                        if (AppUtils.hasNonNullKey(thisObject,"dosageTaken")) model.setDosageTaken(thisObject.optString("dosageTaken"));
                        if (AppUtils.hasNonNullKey(thisObject,"dosageWhenTaken")) model.setDosageWhenTaken(thisObject.optString("dosageWhenTaken"));
                        if (AppUtils.hasNonNullKey(thisObject,"dosageQuantity")) model.setDosageQuantity(thisObject.optString("dosageQuantity"));
                        if (AppUtils.hasNonNullKey(thisObject,"dosageStrength")) model.setDosageStrength(thisObject.optString("dosageStrength"));
                        if (AppUtils.hasNonNullKey(thisObject,"whenTakenType")) model.setWhenTakenType(thisObject.optString("whenTakenType"));
                        if (AppUtils.hasNonNullKey(thisObject,"dosageStrengthString")) model.setDosageStrengthString(thisObject.optString("dosageStrengthString"));
                        if (AppUtils.hasNonNullKey(thisObject,"medicationStatus")) model.setMedicationStatus(thisObject.optString("medicationStatus"));

                        // The same model object goes into both lists.
                        filteredMedications.add(model);
                        allMedications.add(model);
                    }
                }

                filterMedications(statusFilter,searchText);

            }
        } catch (JSONException e) {
            // A non-object array entry throws at getJSONObject. Items parsed before it stay in the
            // lists, but the filter step is skipped.
            e.printStackTrace();
        }
    }

}
