/*
 * Lists the user's review notes and lets them narrow the list to one doctor through a name
 * drop-down. onCreate builds the toolbar, the notes list and its adapter, then starts two cached
 * requests: an organizations search and the review notes list. parseDoctors turns an organizations
 * response into DoctorModelUpdated entries in the activity's doctorList and rebuilds the drop-down
 * from them. A selection in the drop-down refills the adapter's items from its extraItems, keeping
 * only notes whose employee name matches. A timestamp in the "CONTINUOUSCARE" preferences records
 * when the organizations list was last fetched.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.RelativeLayout;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.phr.reviewnotes.list.ReviewNotesAdapter;
import app.reviewnotes.ReviewNotesListCallback;
import app.reviewnotes.ReviewNotesListEmptyCallback;
import app.reviewnotes.ReviewNotesListResponseForwarder;
import app.reviewnotes.ReviewNotesListResponseHandler;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.jalsalio.models.review_notes.ReviewNotesMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewNotesMainListActivity extends BaseActivity
{
    public ToolbarController titleBar;
    public DropDownView nameDropDown;
    /**
     * Filled by parseDoctors, which clears it on each successful response, so a repeated response
     * replaces the entries instead of appending to them.
     */
    public ArrayList<DoctorModelUpdated> doctorList;

    public int requestCode = 1991;
    public VerticalListView doctorListView;
    public ArrayList<ReviewNotesMainListModel> notesList;
    public ReviewNotesAdapter notesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar setup
        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(R.string.doctors_notes_title_bar_text);
        RelativeLayout progressViewLayout = titleBar.progressLayout;
        titleBar.setToolbarListener(new ReviewNotesListCallback(this));
        titleBar.searchStateListener = new ReviewNotesListEmptyCallback(this);

        nameDropDown = findViewById(R.id.dropDrName);
        doctorList = new ArrayList<DoctorModelUpdated>();

        doctorListView = findViewById(R.id.listView);
        doctorListView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        // Three string resources make up the info text that the list view shows in its empty
        // state.
        doctorListView.setInfoText(new int[]{R.string.doctors_notes_text_allergies_1,R.string.doctors_notes_text_allergies_2, R.string.doctors_notes_allergies_buton_text});
        // The list returned here is the one the adapter below is built on.
        notesList = StringUtils.prepareList(doctorListView, 8);
        notesAdapter = new ReviewNotesAdapter(this, notesList, doctorListView);
        doctorListView.setAdapter(notesAdapter);
        // Called right after setAdapter so the empty-case image matches the list's starting
        // contents.
        doctorListView.updateEmptyState();

        String doctorsUrl = ApiEndpoints.organizationsSearchUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService doctorRequest = new CachedApiService(this, doctorsUrl, false, getProgressViewLayout());
        // The refresh flag holds the time in milliseconds of the last network fetch; within a minute
        // of it the cached response is used, otherwise the flag is reset to now. A missing flag
        // reads as "0", so the first visit always takes the else branch.
        if (Long.parseLong(AppUtils.getCurrentMillisString()) < Long.parseLong(getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("MYDOCTORSLISREFRESHFLAG", "0")) + DateUtils.MINUTE_IN_MILLIS) {
            // the cached response is read but not parsed
            doctorRequest.readCache(doctorsUrl).length();
        }
        else {
            // The flag is stored as a millisecond string; for example, with a stored flag of 1000
            // and a current time of 50000, 50000 < 1000 + 60000, so the branch above runs, while
            // at 62000 this branch runs and rewrites the flag to 62000.
            String mydoctorslistRefreshFlag = AppUtils.getCurrentMillisString();
            SharedPreferences pref = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("MYDOCTORSLISREFRESHFLAG", mydoctorslistRefreshFlag);
            // commit writes synchronously, so the new flag is saved before the requests below
            // start.
            editor.commit();
        }

        // Both requests are issued on every create, whichever branch above ran.
        doctorRequest.load(true, 1, new ReviewNotesListResponseForwarder(this));

        String notesUrl = ApiEndpoints.reviewNotesUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService notesRequest = new CachedApiService(this, notesUrl, false, getProgressViewLayout());
        notesRequest.load(true, 1, new ReviewNotesListResponseHandler(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_review_notes_main_list;
    }

    @Override
    public String getActivityId() {
        return "ReviewNotesMainListActivity";
    }

    /**
     * Static, taking the activity whose doctorList and drop-down it updates. A null or empty
     * response returns at once. An absent or false "status" leaves both untouched. A true status
     * with no "orgList" clears doctorList and rebuilds the drop-down with only "All".
     */
    public static void parseDoctors(ReviewNotesMainListActivity frag, String response) {
        if(response == null || response.length() == 0)
            return;

        // create a JSONObject from the JSON response string
        JSONObject jsonObject = null;

        try {
            jsonObject  = new JSONObject(response);
            if(jsonObject.has("status")){
                boolean status = jsonObject.optBoolean("status");
                if(status){
                    frag.doctorList.clear();
                    if(jsonObject.has("orgList")){
                        // getJSONArray and getJSONObject throw JSONException on missing or wrongly
                        // typed values, and the catch then ends parsing with doctorList partly
                        // filled and the drop-down not rebuilt.
                        JSONArray orgArray = jsonObject.getJSONArray("orgList");
                        for (int i=0; i < orgArray.length(); i++) {
                            DoctorModelUpdated doctorModel = new DoctorModelUpdated();
                            JSONObject orgObject = orgArray.getJSONObject(i);
                            // An entry without an "organization" object is still added, with none
                            // of its fields set.
                            if(orgObject.has("organization")) {
                                JSONObject orgProfObject = orgObject.getJSONObject("organization");
                                doctorModel.setOrganizationId(orgProfObject.optString("id"));
                                // An organization without a non-null portalType is skipped; the
                                // later entries are still read.
                                if (!AppUtils.hasNonNullKey(orgProfObject, "portalType")) continue;
                                if(orgProfObject.optString("portalType").equalsIgnoreCase("organization")){
                                    doctorModel.setTypeDrOrOrg("organization");
                                    // optString returns the text "null" for a JSON null, so this
                                    // check keeps such values out of the model.
                                    if(orgProfObject.has("name") && !orgProfObject.optString("name").equalsIgnoreCase("null")) {
                                        doctorModel.setDrName(orgProfObject.optString("name"));
                                    }
                                    if(orgProfObject.has("specialityGroupName") && !orgProfObject.optString("specialityGroupName").equalsIgnoreCase("null")) {
                                        doctorModel.setSpecialityGroupName(orgProfObject.optString("specialityGroupName"));
                                    }

                                    if(orgProfObject.has("organizationProfile")) {
                                        // optJSONObject returns null if the profile is not an
                                        // object, in which case no logo is set.
                                        JSONObject profobj = orgProfObject.optJSONObject("organizationProfile");
                                        if (profobj != null) doctorModel.setLogoUrl(profobj.optString("logo"));
                                    }

                                }else if(orgProfObject.optString("portalType").equalsIgnoreCase("individual")){
                                    doctorModel.setTypeDrOrOrg("individual");
                                    // Unlike the organization branch, the name here is taken
                                    // without the "null" check.
                                    doctorModel.setDrName(orgProfObject.optString("name"));
                                    if(orgProfObject.has("qualifications") && !orgProfObject.optString("qualifications").equalsIgnoreCase("null")) {
                                        doctorModel.setQualifications(orgProfObject.optString("qualifications"));
                                    }
                                    if(orgProfObject.has("designation") && !orgProfObject.optString("designation").equalsIgnoreCase("null")) {
                                        doctorModel.setDesignation(orgProfObject.optString("designation"));
                                    }
                                    if(orgProfObject.has("professionalProfile")) {
                                        JSONObject profobj = orgProfObject.optJSONObject("professionalProfile");
                                        if (profobj != null) doctorModel.setLogoUrl(profobj.optString("logo"));
                                    }
                                }
                                if(AppUtils.hasNonNullKey(orgProfObject, "hasQAndA")){
                                    // getBoolean accepts booleans or the strings "true" and
                                    // "false"; any other value throws JSONException and ends the
                                    // parse through the catch.
                                    doctorModel.setHasQAndA(orgProfObject.getBoolean("hasQAndA"));
                                }
                                if(AppUtils.hasNonNullKey(orgProfObject, "isAppointments")){
                                    doctorModel.setIsAppointments(orgProfObject.getBoolean("isAppointments"));
                                }
                                if(AppUtils.hasNonNullKey(orgProfObject, "showVideoOnMobile")){
                                    doctorModel.setHasVideoOnMobile(orgProfObject.getBoolean("showVideoOnMobile"));
                                }
                            }

                            frag.doctorList.add(doctorModel);
                        }
                    }

                    // Runs after every successful response, so the drop-down always reflects the
                    // latest doctorList.
                    frag.populateDropDown(frag.doctorList);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts "All" first, then one entry per doctor in list order. Each DropDownModel uses the same
     * string as object and text, so duplicate names give duplicate entries.
     */
    public final void populateDropDown(ArrayList<DoctorModelUpdated>  doctorList){
        ArrayList<DropDownModel> items = new ArrayList<DropDownModel>();
        final ArrayList<String> nameList = new ArrayList<String>();
        nameList.add("All");
        for(DoctorModelUpdated doc : doctorList) {
            nameList.add(doc.getDrName());
        }
        for(String nameValue : nameList){
            DropDownModel dropDownModel = new DropDownModel();
            dropDownModel.setObject(nameValue);
            dropDownModel.setText(nameValue);
            items.add(dropDownModel);
        }
        nameDropDown.setOptions(this, items, new DropDownView.OnDropDownSelectListener() {
            @Override
            public void onSelected(DropDownModel selectedModel) {
                nameDropDown.setText((String)selectedModel.getObject());
                ReviewNotesAdapter adapter = notesAdapter;
                String selectedName = (String) selectedModel.getObject();
                // show only the notes of the selected doctor, or all of them
                adapter.items.clear();
                for (ReviewNotesMainListModel note : adapter.extraItems) {
                    // Matching ignores case; for example, selecting "dr a" keeps a note whose
                    // employee name is "Dr A".
                    if (!"All".equalsIgnoreCase(selectedName)) {
                        if (!note.getNameEmp().equalsIgnoreCase(selectedName)) {
                            continue;
                        }
                    }
                    adapter.items.add(note);
                }
                // The empty state is refreshed after filtering, so a doctor with no notes shows
                // the empty-case view.
                adapter.listView.updateEmptyState();
            }
        });

        // Only the label is set to "All"; no filtering runs until the user makes a selection.
        nameDropDown.setText(nameList.get(0));
    }
}
