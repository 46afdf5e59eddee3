/*
 * Lists the user's vaccination records and keeps the list in step with the server. onCreate sets
 * up the toolbar, the list view with its empty-state image and texts, a placeholder list with its
 * adapter, and the add button listener. loadVaccinations runs on every onResume, requesting the
 * list with the stored user token. It rebuilds the shared vaccinations list in place, so the
 * adapter created in onCreate keeps pointing at the same ArrayList. onActivityResult either
 * patches one entry from a returned model or triggers a reload, depending on the request code.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.jalsalio.vaccination.ui.EmptyVaccinationListListener;
import app.jalsalio.vaccination.ui.VaccinationListActionListener;
import app.jalsalio.vaccination.ui.VaccinationListAddClickListener;
import app.phr.vaccination.list.VaccinationAdapter;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.jalsalio.models.vaccination.VaccinationMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaccinationMainListActivity extends BaseActivity {
    /*
     * Variable declaration
     */
    public ToolbarController titleBar;
    public FloatingCircleButton addButton;
    /**
     * Shared by the adapter and the parser; it is cleared and refilled rather than replaced, so
     * the adapter sees the changes without being rebuilt.
     */
    public ArrayList<VaccinationMainListModel> vaccinations;
    public VaccinationAdapter adapter;
    public VerticalListView listView;
    /**
     * The two request codes choose, in onActivityResult, between patching a single entry and
     * reloading the whole list.
     */
    public int addRequestCode = 1991;
    public int editRequestCode = 1992;
    /**
     * Position replaced when a result for addRequestCode returns; it starts at 0.
     */
    public int editIndex = 0;
    public View progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*Active Bar update*/
        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(R.string.vaccnination_proced_title_bar_text);
        progressLayout = titleBar.progressLayout;
        setProgressViewLayout(progressLayout);
        titleBar.setToolbarListener(new VaccinationListActionListener(this));
        titleBar.searchStateListener = new EmptyVaccinationListListener(this);

        /**FindID from Layout*/
        addButton = findViewById(R.id.addNew);
        listView = findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        // These three string resources supply the empty-state info shown when the list has no
        // items.
        listView.setInfoText(new int[]{R.string.vaccnination_text_allergies_1, R.string.vaccnination_procedure_text_allergies_2, R.string.vaccnination_procedure_allergies_buton_text});
        // The list starts with 8 items from StringUtils.prepareList and is filled with real
        // data by loadVaccinations.
        vaccinations = (StringUtils.prepareList(listView, 8));
        adapter = new VaccinationAdapter(this, vaccinations, listView.getListViewCustom());
        listView.setAdapter(adapter);
        // Brings the empty-state view in line with the placeholder list before the first load
        // completes.
        listView.updateEmptyState();

        /*onClick*/
        addButton.setOnClickListener(new VaccinationListAddClickListener(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_vaccination_main_list;
    }

    @Override
    public String getActivityId() {
        return "VaccinationMainListActivity";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For addRequestCode, a successful result replaces the entry at editIndex with the
        // returned model by removing and then inserting at the same position, so the list size is
        // unchanged; with editIndex 0, the first row becomes the returned record.
        if (requestCode == addRequestCode) {
            if (resultCode == RESULT_OK) {
            /*get saved model from intent*/
                VaccinationMainListModel model = (VaccinationMainListModel) data.getExtras().getSerializable("MODEL");
                vaccinations.remove(editIndex);
                vaccinations.add(editIndex, model);
                listView.updateEmptyState();
            }
        } else if (requestCode == editRequestCode && resultCode == RESULT_OK) {
           /*reloading the list*/
            loadVaccinations();
        }


    }

    @Override
    public void onResume() {
        // onResume runs after onActivityResult when returning from another screen, so the list is
        // reloaded from the server after every return as well as on first display.
        super.onResume();
        loadVaccinations();
    }


    public void loadVaccinations() {

        // The token is appended with "&", so vaccinationUrl is joined as if it already holds a
        // query part.
        String url = ApiEndpoints.vaccinationUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService ws = new CachedApiService(this, url, false, getProgressViewLayout());
        ws.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromLive(String response) {
                // Live and cached responses go through the same parser, so either one rebuilds the
                // list the same way.
                responseParser(response);
            }

            @Override
            public void responseFromCache(String response) {
                responseParser(response);
            }

            @Override
            public void responseFromLiveError(String response) {
                // not handled
            }

            // Only a response whose "status" is present, non-null and true clears and rebuilds the
            // list. A false status keeps the current items but still refreshes the empty state. A
            // missing status or unparsable JSON changes nothing, and an array element that is not
            // an object ends the rebuild with the items parsed so far.
            public final void responseParser(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (AppUtils.hasNonNullKey(jo, "status")) {
                        if (jo.optBoolean("status")) {
                            vaccinations.clear();
                            JSONArray ar = jo.optJSONArray("vaccination");
                            // A true status with no "vaccination" array leaves ar null, and the
                            // list is then left empty.
                            for (int i = 0; ar != null && i < ar.length(); i++) {
                                VaccinationMainListModel model = new VaccinationMainListModel();
                                JSONObject vac = ar.getJSONObject(i);
                                // Each field is copied only when its key exists with a non-null
                                // value, so absent fields keep the model's defaults.
                                if (AppUtils.hasNonNullKey(vac, "name")) {
                                    model.setText(vac.optString("name"));
                                }
                                if (AppUtils.hasNonNullKey(vac, "vaccinationId")) {
                                    model.setId(vac.optString("vaccinationId"));
                                }
                                if (AppUtils.hasNonNullKey(vac, "canDelete")) {
                                    model.setCanDelete(vac.optBoolean("canDelete"));
                                }
                                if (AppUtils.hasNonNullKey(vac, "vaccinatedDate")) {
                                    model.setVaccinatedDate(vac.optString("vaccinatedDate"));
                                }
                                if (AppUtils.hasNonNullKey(vac, "diseaseName")) {
                                    model.setDiseaseName(vac.optString("diseaseName"));
                                }
                                if (AppUtils.hasNonNullKey(vac, "details")) {
                                    model.setDetails(vac.optString("details"));
                                }
                                if (AppUtils.hasNonNullKey(vac, "notes")) {
                                    model.setNotes(vac.optString("notes"));
                                }
                                if (AppUtils.hasNonNullKey(vac, "lot")) {
                                    model.setLot(vac.optString("lot"));
                                }
                                // Every parsed item gets the same icon resource.
                                model.setResorceId(R.drawable.appointment_reason_icon);
                                vaccinations.add(model);
                            }
                        }
                        // Runs for both true and false status, after any rebuild.
                        listView.updateEmptyState();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        });
    }
}
