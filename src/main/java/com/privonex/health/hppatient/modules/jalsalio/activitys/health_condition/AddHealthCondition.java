/*
 * Form for adding a health condition or, when the launching intent carries a "MODEL" extra,
 * editing one. onCreate binds the views, attaches listener objects and starts two cached API
 * loads: the full condition list, handled by an autocomplete listener, and the medication catalog,
 * which builds the medication dropdown. Chosen medications live in the shared medications list;
 * the dropdown appends to it, the edit-mode parse fills it, and each change is followed by
 * updateListHeight. fillModelFromForm and showValidationErrors are called with form state and a
 * server error array.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.healthcondition.listeners.AddHealthConditionAddMedicationListener;
import app.healthcondition.listeners.AddHealthConditionAutoCompleteListener;
import app.healthcondition.listeners.AddHealthConditionCloseListener;
import app.healthcondition.listeners.AddHealthConditionDatePickerClickListener;
import app.healthcondition.listeners.AddHealthConditionDropDownListener;
import app.healthcondition.listeners.AddHealthConditionEmptyListener;
import app.healthcondition.listeners.AddHealthConditionNoOpClickListener;
import app.healthcondition.listeners.AddHealthConditionSaveListener;
import app.net.upload.CachedApiService;
import app.phr.medical.adapter.DropDownAdapter;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import phr.view.sections.NotesSection;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.edittext.autocompleteedittext.AutoCompleteEditText;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.models.health_condition.HealthConditionMainListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHealthCondition extends BaseActivity {

    public RipplesButton saveButton;
    public ToolbarController titleBar;
    public AutoCompleteTextView nameField;
    public AutoCompleteEditText nameAutoField;
    public DropDownView medicationDropDown, illnessStatusDropDown;
    public FloatingEditText diagnosedDateField, treatedByField;
    public RelativeLayout nameLayout, diagnosedDateLayout, selectedMedicationLayout, addButtonLayout;
    public SquareEditTextExt notesField;
    /**
     * Code of the chosen illness status; it starts as the code of the first status entry.
     */
    public String selectedCode;
    /**
     * Stays empty in add mode. Edit mode sets it from the model's id, and a non-empty value moves
     * the initial focus to the treated-by field.
     */
    public String healthConditionId = "";
    /**
     * Each entry holds a medication id as its object and the medication name as its text.
     */
    public List<DropDownModel> medications;
    public DropDownAdapter medicationAdapter;
    public ListView medicationListView;
    public double listItemHeightRatio = 0.07;
    public View noteView;
    public NotesSection notesSection;

    public HealthConditionMainListModel model;
    public boolean showEmptyHint = true;
    /**
     * An OK result for this code triggers a reload of the medication catalog.
     */
    public int requestCode = 1990;
    public String duplicationMessage;
    public View progressView;

    /**
     * Acts only when the launching intent carried a "MODEL", since model is only assigned in that
     * case. Name, date parts, status text and treated-by come from the form; notes and medications
     * come from the illness JSON argument instead.
     */
    public static void fillModelFromForm(AddHealthCondition activity, String illness) {
        if (activity.getIntent().getExtras() != null) {
            if (activity.getIntent().getExtras().getSerializable("MODEL") != null) {
                activity.model.setText(activity.nameField.getText().toString());
                // The three calls pass the same date text and the pattern "dd MMM yyyy", with dd,
                // MMM and yyyy in turn. This splits one date into the day, month and year the
                // model stores separately; edit mode rebuilds the field by joining those three
                // parts with spaces.
                activity.model.setDiagnosedDate(AppUtils.reformatDateWithFallback(activity.diagnosedDateField.getText().toString(),"dd","dd MMM yyyy"));
                activity.model.setDiagnosedMonth(AppUtils.reformatDateWithFallback(activity.diagnosedDateField.getText().toString().trim(),"MMM","dd MMM yyyy"));
                activity.model.setDiagnosedYear(AppUtils.reformatDateWithFallback(activity.diagnosedDateField.getText().toString(),"yyyy","dd MMM yyyy"));
                activity.model.setIllnessStatus(activity.illnessStatusDropDown.getText());
                activity.model.setTreatedBy(activity.treatedByField.getText().toString());
                String notes = "";
                String medications = "";

                // A missing "illness" object or unparsable JSON leaves both strings empty, and the
                // empty strings are still written to the model below, replacing earlier notes and
                // medications. optString on the medications value gives its JSON text, which
                // onCreate later parses back as an array.
                try {
                    JSONObject illnessDetail = new JSONObject(illness);
                    if (illnessDetail.optJSONObject("illness") != null) {
                        notes = illnessDetail.optJSONObject("illness").optString("notes");
                        medications = illnessDetail.optJSONObject("illness").optString("medications");
                    }

                } catch (Exception ex) {

                }
                activity.model.setNotes(notes);
                activity.model.setMedications(medications);
            }
        }
    }

    public void showValidationErrors(JSONArray errors) {
        String field, message;
        JSONObject error;

        //A name or note error stops here; other field errors are all shown
        for (int i = 0; i < errors.length(); i++) {
            // An entry lacking "field" or "message" throws JSONException, which is swallowed, so
            // that entry is skipped and the loop goes on. The name check ignores case while the
            // note check is exact, and errors earlier in the array have already been toasted.
            try {
                error = errors.getJSONObject(i);
                field = error.getString("field");
                message = error.getString("message");
                if (field.equalsIgnoreCase("name")) {
                    AppUtils.showCustomToast(this, getString(R.string.add_Health_Condition_Name_of_Health_Condition) + " : " + message, Toast.LENGTH_LONG);
                    break;
                } else if (field.equals("note")) {
                    notesField.setError(message);
                    break;
                } else {
                    AppUtils.showCustomToast(this, field + " " + message, Toast.LENGTH_LONG);
                }
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar = new ToolbarController(AddHealthCondition.this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(R.string.add_health_condition_title_bar_text);
        progressView=titleBar.progressLayout;
        setProgressViewLayout(progressView);
        titleBar.setToolbarListener(new AddHealthConditionCloseListener(this));
        titleBar.searchStateListener = new AddHealthConditionEmptyListener(this);
        saveButton = findViewById(R.id.saveButton);
        nameField = findViewById(R.id.editTextNameHealthCondition);
        nameAutoField = findViewById(R.id.editTextNameHealthConditionauto);
        // Kept disabled; nameField is the one edit mode fills and fillModelFromForm reads.
        nameAutoField.setEnabled(false);
        diagnosedDateField = findViewById(R.id.editTextDateFirstDiagnosedOn);
        diagnosedDateLayout = findViewById(R.id.relDateFirstDiagnosedOnRel);
        illnessStatusDropDown = findViewById(R.id.satusOfHealthCondition);
        treatedByField = findViewById(R.id.editTextTreatedBy);
        medicationDropDown = findViewById(R.id.medicationTaken);
        notesField = findViewById(R.id.editTextAdditionalNOte);



        nameLayout = findViewById(R.id.editTextNameHealthConditionTopRel);
        selectedMedicationLayout = findViewById(R.id.relativeLayout263);
        addButtonLayout = findViewById(R.id.relativeLayoutAddButton);


        ScrollView scrollView=findViewById(R.id.scrolViewBase);
        noteView=findViewById(R.id.noteBase);
        notesSection = new NotesSection(noteView);
        medications = new ArrayList<>();
        duplicationMessage = getString(R.string.info_medication_duplication);
        medicationListView = findViewById(R.id.listViewMedicationSelect);
        medicationAdapter = new DropDownAdapter(AddHealthCondition.this, medications, medicationListView, listItemHeightRatio);
        medicationListView.setAdapter(medicationAdapter);
        nameLayout.setOnClickListener(new AddHealthConditionNoOpClickListener(this));
        saveButton.setOnClickListener(new AddHealthConditionSaveListener(this));
        diagnosedDateLayout.setOnClickListener(new AddHealthConditionDatePickerClickListener(this));
        addButtonLayout.setOnClickListener(new AddHealthConditionAddMedicationListener(this));
        // The auth token is appended with "&token="; the condition list that comes back goes to
        // the autocomplete listener.
        String diseaseUrl = ApiEndpoints.allHealthConditionUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(AddHealthCondition.this);
        new CachedApiService(AddHealthCondition.this, diseaseUrl, false, getProgressViewLayout()).load(true, 1, new AddHealthConditionAutoCompleteListener(this));

        // The catalog load starts before the edit-mode medications are parsed further down.
        loadMedicationList();
        String[] illnessStatus =                  getResources().getStringArray(R.array.health_condition_code);
        ArrayList<DropDownModel> illnessStatusModels = new ArrayList<>();
        for (int i=0;i < illnessStatus.length;i++) {
            DropDownModel model = new DropDownModel();
            // Each status entry is split on commas: the first part becomes the shown text and the
            // second part the code, so "Active,1" shows "Active" and stores "1". An entry without
            // a comma throws ArrayIndexOutOfBoundsException, and an empty array makes get(0) below
            // throw.
            model.setObject(illnessStatus[i].split(",")[1]);
            model.setText(illnessStatus[i].split(",")[0]);
            illnessStatusModels.add(model);
        }
        illnessStatusDropDown.setOptions(AddHealthCondition.this, illnessStatusModels, new AddHealthConditionDropDownListener(this));
        // The first entry supplies the default text and the default selectedCode until the
        // dropdown listener changes them.
        illnessStatusDropDown.setText(illnessStatusModels.get(0).getText());
        selectedCode = (String) illnessStatusModels.get(0).getObject();
        setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)}, {"PHR Type", "HealthCondition"}});
        findViewById(R.id.editTextNameHealthCondition).requestFocus();

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("MODEL") != null) {
                titleBar.setTitle(R.string.edit_health_condition_title_bar_text);
                model = (HealthConditionMainListModel) getIntent().getExtras().getSerializable("MODEL");
                healthConditionId = model.getId();
                nameField.setText(model.getText(), false);

                // Date, status and treated-by are filled only when day, month and year are all
                // meaningful. If any date part is missing, status keeps its default and treated-by
                // stays empty.
                if (AppUtils.isMeaningfulString(model.getDiagnosedDate()) && AppUtils.isMeaningfulString(model.getDiagnosedMonth()) && AppUtils.isMeaningfulString(model.getDiagnosedYear())) {
                    diagnosedDateField.setText(model.getDiagnosedDate() + " " + model.getDiagnosedMonth() + " " + model.getDiagnosedYear());


                    illnessStatusDropDown.setText(AppUtils.getHealthConditionCode(this, model.getIllnessStatus()));

                    treatedByField.setText(model.getTreatedBy());

                }

                // Notes are shown through notesSection, and the plain notes field is cleared.
                notesField.setText("");
                notesSection.loadNotes(model.getNotes());


                if (medications == null) {
                    medications = new ArrayList<>();
                }
                try {
                    // Attached medications are a JSON array of objects read by "id" and "name",
                    // and non-object entries are skipped. The finally block resizes the list even
                    // when parsing fails, keeping any entries already added.
                    JSONArray medicationObj = new JSONArray(model.getMedications());
                    JSONObject _object;
                    DropDownModel _illness;
                    for (int i = 0; i < medicationObj.length(); i++) {
                        _object = medicationObj.optJSONObject(i);
                        if (_object != null) {
                            _illness = new DropDownModel();
                            _illness.setObject(_object.optString("id"));
                            _illness.setText(_object.optString("name"));

                            medications.add(_illness);
                        }
                    }
                } catch (JSONException e) {

                } finally {
                    medicationAdapter.updateListHeight();
                }
                setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)}, {"PHR Type", "HealthCondition"}, {"PHR Item", nameField.getText().toString()}});

                // With an id present, focus moves from the name field to treated-by.
                if (!healthConditionId.trim().isEmpty()) {

                    treatedByField.requestFocus();
                }

            }
        }
    }


    /**
     * Cached and live responses go through the same handler, and live errors are ignored.
     */
    public void loadMedicationList() {
        String medicationUrl = ApiEndpoints.medicationUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(AddHealthCondition.this);
        new CachedApiService(AddHealthCondition.this, medicationUrl, false, getProgressViewLayout()).load(true, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromLiveError(String error) {

            }

            @Override
            public void responseFromCache(String response) {
                handleResponse(response);
            }

            @Override
            public void responseFromLive(String response) {
                handleResponse(response);
            }

            public final void handleResponse(String jsonResponse) {
                try {
                    JSONObject response = new JSONObject(jsonResponse);
                    JSONArray medicationModels;
                    JSONObject _model;
                    DropDownModel model;
                    // A response is used only when "status" is present and true; a missing or
                    // non-array "medication" is treated as empty.
                    if (AppUtils.hasNonNullKey(response, "status")) {

                        if (response.optBoolean("status")) {
                            ArrayList<DropDownModel> medicationList = new ArrayList<>();
                            model = new DropDownModel();
                            medicationModels = response.optJSONArray("medication");
                            if (medicationModels == null) medicationModels = new JSONArray();
                            // The placeholder, with an empty object, is added only for a non-empty
                            // catalog. Three catalog entries give four options with the
                            // placeholder first, and an empty catalog gives none.
                            if (medicationModels.length() > 0) {
                                model.setObject("");
                                model.setText(getString(R.string.selectmedication));
                                medicationList.add(model);
                            }

                            for (int i = 0; i < medicationModels.length(); i++) {
                                _model = medicationModels.getJSONObject(i);
                                model = new DropDownModel();
                                model.setObject(_model.optString("medicationId"));
                                model.setText(_model.optString("name"));
                                medicationList.add(model);

                                // Refresh the name of a matching medication already attached to the condition
                                if (medications != null) {
                                    if (!medications.isEmpty()) {
                                        for (DropDownModel _meds : medications) {
                                            // Compares the catalog "medicationId" with the
                                            // attached id, ignoring case, and stops at the first
                                            // match. Attached medications absent from the catalog
                                            // keep the names they were parsed with.
                                            if (((String) model.getObject()).equalsIgnoreCase((String) _meds.getObject())) {
                                                _meds.setText(model.getText());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            medicationAdapter.updateListHeight();
                            setupDropDown(medicationList);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void setupDropDown(ArrayList<DropDownModel> models) {
                medicationDropDown.setOptions(AddHealthCondition.this, models, new DropDownView.OnDropDownSelectListener() {
                    @Override
                    public void onSelected(DropDownModel model) {
                        // The placeholder, whose object is empty, is ignored. The duplicate check
                        // uses List.contains, so it depends on DropDownModel's equals.
                        if (!((String) model.getObject()).trim().isEmpty()) {
                            if (medications.contains(model)) {
                                AppUtils.showCustomToast(AddHealthCondition.this, duplicationMessage, Toast.LENGTH_SHORT);
                            } else {
                                medications.add(model);
                                medicationAdapter.updateListHeight();
                            }
                        }
                    }
                });

                // A non-empty option list shows the dropdown with the placeholder text and hides
                // the add button; an empty list shows the add button instead.
                if (!models.isEmpty()) {
                    medicationDropDown.setText(models.get(0).getText());
                    addButtonLayout.setVisibility(View.GONE);
                    selectedMedicationLayout.setVisibility(View.VISIBLE);
                } else {
                    addButtonLayout.setVisibility(View.VISIBLE);
                    selectedMedicationLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_health_condition;
    }

    @Override
    public String getActivityId() {
        return AddHealthCondition.class.getSimpleName();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Rebuilds the dropdown options and refreshes attached medication names from the
            // catalog.
            loadMedicationList();
        }
    }
}
