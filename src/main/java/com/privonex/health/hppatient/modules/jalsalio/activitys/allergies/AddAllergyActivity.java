/*
 * Form screen for adding an allergy or editing an existing one. Edit mode is chosen by a
 * serializable MODEL extra, whose values prefill the fields, the notes section and the
 * selected-medication list. onCreate also requests the medication catalogue, appending the user's
 * auth token to the URL, and passes the responses to AddAllergyMedicationResponseHandler. Save and
 * date-picker taps go to separate listener classes. Those collaborators use populateModel to copy
 * the form back into existingModel and showValidationErrors to show server field errors.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.allergies;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import app.jalsalio.allergies.AddAllergyCloseListener;
import app.jalsalio.allergies.AddAllergyDialogClickListener;
import app.jalsalio.allergies.AddAllergyMedicationResponseHandler;
import app.jalsalio.allergies.AddAllergyNoOpListener;
import app.jalsalio.allergies.AddAllergySaveClickListener;
import app.toolbar.ToolbarController;
import app.phr.medical.adapter.DropDownAdapter;
import phr.view.sections.NotesSection;
import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.models.allergies.AllergiesMainListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class AddAllergyActivity extends BaseActivity {

    public ToolbarController toolbar;
    public ScrollView scrollView;
    public FloatingEditText allergyNameField;
    public FloatingEditText triggeredByField;
    public FloatingEditText reactionField;
    public FloatingEditText frequencyField;
    public FloatingEditText diagnosedDateField;
    public SquareEditTextExt notesField;
    public RipplesButton saveButton;
    public RelativeLayout dateLayout;
    public View progressLayout;
    /**
     * Empty in add mode; in edit mode it takes the id of the MODEL extra.
     */
    public String allergyId = "";
    /**
     * Null unless a MODEL extra was passed. populateModel writes into it, so it must only be
     * called in edit mode, which its own early return checks.
     */
    public AllergiesMainListModel existingModel = null;
    public DropDownView medicationDropDown;
    public ListView medicationListView;
    public List<DropDownModel> medicationList;
    public DropDownAdapter medicationAdapter;
    public RelativeLayout medicationLayout;
    /**
     * Passed to DropDownAdapter unchanged; this class does not use it otherwise.
     */
    public double itemThreshold = 0.07;
    public View noteBaseView;
    public NotesSection noteSection;
    public boolean isActive = true;
    /**
     * Loaded from a string resource at start-up, so other classes that hold this activity can read
     * the localized text without a Context lookup.
     */
    public String duplicationMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(AddAllergyActivity.this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.my_allergies_title_bar_text);
        progressLayout = toolbar.progressLayout;
        toolbar.setToolbarListener(new AddAllergyCloseListener(AddAllergyActivity.this));
        toolbar.searchStateListener = new AddAllergyNoOpListener(AddAllergyActivity.this);
        scrollView = findViewById(R.id.scrolViewBase);
        allergyNameField = findViewById(R.id.editTextNameOfAllergy);
        triggeredByField = findViewById(R.id.editTextTriggeredBy);
        reactionField = findViewById(R.id.editTextReaction);
        frequencyField = findViewById(R.id.editTextHOwOftenDoesItOccure);
        diagnosedDateField = findViewById(R.id.editTextFirstDiagnosedOn);
        notesField = findViewById(R.id.editTextAdditionalNOte);
        saveButton = findViewById(R.id.saveButton);
        medicationDropDown = findViewById(R.id.medicationTaken);
        dateLayout = findViewById(R.id.relDateTop);
        medicationLayout = findViewById(R.id.relativeLayout2614);

        noteBaseView = findViewById(R.id.noteBase);
        noteSection = new NotesSection(noteBaseView);

        medicationList = new ArrayList<>();
        duplicationMessage = getString(R.string.info_medication_duplication);
        // Medication drop-down
        medicationListView = findViewById(R.id.listViewMedicationSelect);
        medicationAdapter = new DropDownAdapter(AddAllergyActivity.this, medicationList, medicationListView, itemThreshold);
        medicationListView.setAdapter(medicationAdapter);
        saveButton.setOnClickListener(new AddAllergySaveClickListener(AddAllergyActivity.this));
        dateLayout.setOnClickListener(new AddAllergyDialogClickListener(AddAllergyActivity.this));
        // Load medicine list
        String listUrl = ApiEndpoints.medicationUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        CachedApiService apiRequest = new CachedApiService(AddAllergyActivity.this, listUrl, false, getProgressViewLayout());
        apiRequest.load(true, 1, new AddAllergyMedicationResponseHandler(this));
        allergyNameField.requestFocus();
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("MODEL") != null) {
                existingModel = (AllergiesMainListModel) getIntent().getExtras().getSerializable("MODEL");
                allergyId = existingModel.getId();
                allergyNameField.setText(existingModel.getText());
                triggeredByField.setText(existingModel.getTriggeredBy());
                reactionField.setText(existingModel.getReaction());
                frequencyField.setText(existingModel.getHowOftenItOccur());
                // The date is filled in only when day, month and year are all meaningful, and is
                // written as "day month year" separated by spaces, the layout populateModel later
                // splits.
                if (AppUtils.isMeaningfulString(existingModel.getDiagnosedDate()) &&
                        AppUtils.isMeaningfulString(existingModel.getDiagnosedMonth()) &&
                        AppUtils.isMeaningfulString(existingModel.getDiagnosedYear()))
                    diagnosedDateField.setText(existingModel.getDiagnosedDate() + " " + existingModel.getDiagnosedMonth() + " " + existingModel.getDiagnosedYear());
                // The plain notes field is cleared; saved notes are shown in noteSection instead.
                notesField.setText("");
                noteSection.loadNotes(existingModel.getNotes());

                // Adds an analytics entry marking an edit of an Allergies item, tagged with the
                // name just put into the field.
                setMixPanelEntry(new String[][]{
                        {"type", getResources().getString(R.string.Clicked_on_a_PHR_item_for_edit)},
                        {"PHR Type", "Allergies"},
                        {"PHR Item", allergyNameField.getText().toString()},
                });

                if (medicationList == null)
                    medicationList = new ArrayList<>();
                // Check for previously added medicines
                try {
                    // getMedication holds the medications as JSON array text. Array entries that
                    // are not objects are skipped. Each kept entry becomes a drop-down model
                    // holding the id as its object and the name as its text.
                    JSONArray medications = new JSONArray(existingModel.getMedication());
                    for (int currentIndex = 0; currentIndex < medications.length(); currentIndex++) {
                        JSONObject currentMedicine = medications.optJSONObject(currentIndex);
                        if (currentMedicine != null) {
                            DropDownModel currentModel = new DropDownModel();
                            currentModel.setObject(currentMedicine.optString("id"));
                            currentModel.setText(currentMedicine.optString("name"));
                            medicationList.add(currentModel);
                        }
                    }
                } catch (JSONException jsonException) {
                } finally {
                    // Runs whether or not parsing succeeded, so the list height always matches the
                    // entries actually added.
                    medicationAdapter.updateListHeight();
                }
            }
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_allergie;
    }

    @Override
    public String getActivityId() {
        return AddAllergyActivity.class.getSimpleName();
    }

    /**
     * Static, and takes the activity explicitly so a listener can call it with the server's save
     * response. It does nothing in add mode. Otherwise it copies every form field into
     * existingModel, and takes notes and medications from the response's allergies object, falling
     * back to empty strings when that object is missing.
     */
    public static void populateModel(AddAllergyActivity instance, JSONObject jsonObject) {
        if (instance.getIntent().getExtras() == null ||
                instance.getIntent().getExtras().getSerializable("MODEL") == null)
            return;
        // When the drop-down still shows the "Select Medication" placeholder, in any letter case,
        // the name is stored as empty and not as that text.
        instance.existingModel.setMedicationName(
                instance.medicationDropDown.getText().equalsIgnoreCase("Select Medication") ?
                        "" : instance.medicationDropDown.getText());
        instance.existingModel.setText(instance.allergyNameField.getText().toString());
        instance.existingModel.setTriggeredBy(instance.triggeredByField.getText().toString());
        instance.existingModel.setReaction(instance.reactionField.getText().toString());
        instance.existingModel.setHowOftenItOccur(instance.frequencyField.getText().toString());
        // Each of these three calls passes the whole date text with one part pattern (dd, MMM or
        // yyyy) and the full pattern dd MMM yyyy. This matches the day-month-year layout onCreate
        // writes, so a single field gives three stored parts.
        instance.existingModel.setDiagnosedDate(AppUtils.reformatDateWithFallback(instance.diagnosedDateField.getText().toString(), "dd", "dd MMM yyyy"));
        instance.existingModel.setDiagnosedMonth(AppUtils.reformatDateWithFallback(instance.diagnosedDateField.getText().toString(), "MMM", "dd MMM yyyy"));
        instance.existingModel.setDiagnosedYear(AppUtils.reformatDateWithFallback(instance.diagnosedDateField.getText().toString(), "yyyy", "dd MMM yyyy"));
        JSONObject allergies = jsonObject.optJSONObject("allergies");
        String notes = "";
        String medication = "";
        if (allergies != null) {
            notes = allergies.optString("notes");
            medication = allergies.optString("medications");
        }
        // Notes and medications come from the server reply, not from the form, so the model
        // reflects what was actually saved.
        instance.existingModel.setNotes(notes);
        instance.existingModel.setMedication(medication);

    }

    /**
     * Errors are handled in order. A name error marks the name field, scrolls to the top and stops
     * the loop. A "note" error, matched case-sensitively, sets the notes error and also stops the
     * loop. Any other field shows a toast and lets the loop continue. For example, a triggeredBy
     * error followed by a name error shows one toast and then marks the name. Entries without a
     * field or message are skipped.
     */
    public void showValidationErrors(JSONArray validationErrors) {
        for (int currentIndex = 0; currentIndex < validationErrors.length(); currentIndex++) {
            try {
                JSONObject currentOne = validationErrors.getJSONObject(currentIndex);
                String fieldName = currentOne.getString("field");
                String errorMessage = currentOne.getString("message");
                if (fieldName.equalsIgnoreCase("name")) {
                    allergyNameField.setValidateResult(false, errorMessage);
                    scrollView.fullScroll(View.FOCUS_UP);
                    return;
                } else if (fieldName.equals("note")) {
                    notesField.setError(errorMessage);
                    return;
                } else{
                    AppUtils.showCustomToast(AddAllergyActivity.this, fieldName + " " + errorMessage, Toast.LENGTH_LONG);
                }
            } catch (JSONException jsonException) {
                //Error in parsing
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
