/*
 * Lists the user's emergency contacts and fetches them again from the server each time the screen
 * resumes. loadContacts sends the request and rebuilds the contacts list from the response's
 * "numbers" array. That list is the same object the adapter was given at creation. The add button
 * opens the add screen through OpenAddContactClickListener. onActivityResult either replaces one
 * entry or reloads, depending on the request code.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.phr.medical.adapter.emergency.EmergencyContactAdapter;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import emergency.contact.listeners.ContactListCloseListener;
import emergency.contact.listeners.ContactListEmptyListener;
import emergency.contact.listeners.OpenAddContactClickListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.jalsalio.models.emergency_contact.EmergencyContactMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyContactMainListActivity extends BaseActivity {

    public FloatingCircleButton addButton;
    public VerticalListView listView;
    public EmergencyContactAdapter contactAdapter;
    public ToolbarController topBar;
    public ArrayList<EmergencyContactMainListModel> contacts;

    /**
     * Request codes compared in onActivityResult. editPosition is the index replaced when an add
     * result arrives.
     */
    public int addRequestCode = 1991;
    public int editRequestCode = 1992;
    public int editPosition = 0;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_emergency_contact_main_list;
    }

    @Override
    public String getActivityId() {
        return "EmergencyContactMainListActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar = new ToolbarController(this);
        topBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        topBar.setTitle(R.string.my_emergency_contact_title_bar_text);
        RelativeLayout topBarView = topBar.progressLayout;
        topBar.setToolbarListener(new ContactListCloseListener(this));



        topBar.searchStateListener = new ContactListEmptyListener(this);
        addButton = findViewById(R.id.addNew);
        listView = findViewById(R.id.listView);
        listView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        listView.setInfoText(new int[]{R.string.emergency_contact_text_allergies_1, R.string.emergency_contact_text_allergies_2, R.string.emergency_contact_allergies_buton_text});
        // The adapter is given this same list object, so loadContacts clears and refills it in
        // place instead of replacing it.
        contacts = StringUtils.prepareList(listView, 8);
        contactAdapter = new EmergencyContactAdapter(this, contacts,listView.getListViewCustom());
        listView.setAdapter(contactAdapter);
        // Shows the empty state before the first load finishes.
        listView.updateEmptyState();

        addButton.setOnClickListener(new OpenAddContactClickListener(this));

    }

    @Override
    public void onActivityResult(int setRequestCode, int resultCode, Intent data) {
        super.onActivityResult(setRequestCode, resultCode, data);

        // An add result replaces the element at editPosition with the returned model. This needs
        // data with a "MODEL" extra and at least editPosition + 1 items, or remove throws.
        // onResume runs after this callback and reloads the list anyway.
        if(setRequestCode == addRequestCode){
            if (resultCode == Activity.RESULT_OK) {
                EmergencyContactMainListModel mod = (EmergencyContactMainListModel) data.getExtras().getSerializable("MODEL");
                contacts.remove(editPosition);
                contacts.add(editPosition, mod);
                listView.updateEmptyState();
            }
        }
        else if(setRequestCode == editRequestCode){
            if (resultCode == Activity.RESULT_OK) {
                loadContacts();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume: the first one after onCreate and each return from another screen.
        loadContacts();


    }

    public void loadContacts(){
        // The auth token is appended to emergencyNumberUrl.
        String contactsUrl = ApiEndpoints.emergencyNumberUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService cachedApiService = new CachedApiService(this, contactsUrl, false, getProgressViewLayout());
        cachedApiService.load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String cacheResponse) {
                // Cached text is parsed exactly like a live response.
                responseFromLive(cacheResponse);
            }

            @Override
            public void responseFromLive(String liveResponse) {
                try {
                    JSONObject responseObject = new JSONObject(liveResponse);
                    // Without a "status" key nothing changes, not even the empty state. With
                    // status false, the old list is kept and only the empty state is refreshed.
                    if (AppUtils.hasNonNullKey(responseObject, "status")) {
                        if (responseObject.optBoolean("status")) {
                            contacts.clear();
                            JSONArray numbers = responseObject.optJSONArray("numbers");
                            // A true status with no "numbers" array leaves the list empty, since
                            // optJSONArray then gives null.
                            int numCount = numbers == null ? 0 : numbers.length();
                            for (int i = 0; i < numCount; i++) {
                                // getJSONObject throws on an entry that is not an object. The
                                // catch then ends parsing, keeps the contacts added so far and
                                // skips updateEmptyState.
                                JSONObject heartConObject = numbers.getJSONObject(i);
                                EmergencyContactMainListModel model = new EmergencyContactMainListModel();
                                // Every row gets the same icon. Each field is copied only when its
                                // key is present and non-null, so the others keep the model's
                                // defaults.
                                model.setResorceId(R.drawable.appointment_reason_icon);
                                if (AppUtils.hasNonNullKey(heartConObject, "name"))
                                    model.setText(heartConObject.optString("name"));
                                if (AppUtils.hasNonNullKey(heartConObject, "emergencyContactId"))
                                    model.setId(heartConObject.optString("emergencyContactId"));
                                if (AppUtils.hasNonNullKey(heartConObject, "canDelete"))
                                    model.setCanDelete(heartConObject.optBoolean("canDelete"));
                                if (AppUtils.hasNonNullKey(heartConObject, "notes"))
                                    model.setNotes(heartConObject.optString("notes"));
                                if (AppUtils.hasNonNullKey(heartConObject, "relation"))
                                    model.setRelation(heartConObject.optString("relation"));
                                if (AppUtils.hasNonNullKey(heartConObject, "contactNumbers"))
                                    model.setContactNumbers(heartConObject.optString("contactNumbers"));
                                if (AppUtils.hasNonNullKey(heartConObject, "location"))
                                    model.setLocation(heartConObject.optString("location"));

                                contacts.add(model);
                            }
                        }
                        listView.updateEmptyState();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String errorResponse) {

            }
        });

    }


}
