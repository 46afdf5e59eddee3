/*
 * Screen for adding or editing one tracker entry whose main input is a choice among up to three
 * radio options. A value field is shown only when the chosen option asks for a secondary value,
 * and the screen also holds a date, notes, attachments and, for some trackers, a unit. onCreate
 * reads the intent extras (edit model, tracker type and id, missed-entry and package data) and
 * then builds a TrackerEntryPresenter. The TrackerEntryScreen callbacks bind the fields, fill the
 * unit list and show the validation messages that saveEntry raises through the presenter's view.
 * The static saveEntry validates the form in a fixed order and posts either an add or an update
 * request. showMessage copies the saved entry from the response into the edit model and returns it
 * as the activity result.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerChoiceWithSingleField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.tracker.choice.ChoiceAnimatorListener;
import app.tracker.choice.ChoiceFormData;
import app.tracker.choice.ChoiceContract;
import app.tracker.choice.TrackerJsonBuilder;
import app.tracker.payload.TrackerEntryContract;
import app.tracker.choice.UserSettingsSaveCallback;
import app.tracker.choice.TrackerEntryPresenter;
import app.tracker.choice.TrackerEntryScreen;
import app.tracker.choice.ChoiceSaveClickListener;
import app.tracker.choice.RadioChoiceCheckedListener;
import app.tracker.choice.ChoiceTrackerListener;
import app.tracker.choice.ChoiceOffsetUpdater;
import app.toolbar.ToolbarController;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldOptionModel;
import com.privonex.health.hppatient.modules.settings.models.UserUnitSettingsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity handles clicks only for the date row; the toolbar, the save button and each radio
 * button get their own listener objects, which are handed this activity.
 */
public class AddTrackerChoiceWithSingleFieldActivity extends BaseActivity implements TrackerEntryScreen, View.OnClickListener{
    /**
     * Always created as a TrackerEntryPresenter in onCreate; the code casts it back to that class
     * to reach its unit ids, value limits, saving flag, interactor and view.
     */
    public TrackerEntryContract presenter;
    /**
     * Vertical shift given to belowValueLayout when the value fields are hidden without animation;
     * this class only reads it.
     */
    public float translationOffset;

    // view references
    public NumericEditText valueField;
    public RadioButtonCustom firstRadioButton;
    public RadioButtonCustom secondRadioButton;
    public RadioButtonCustom thirdRadioButton;
    public View valueFieldsGroup;
    public View belowValueLayout;
    public DropDownView unitsDropDown;
    public TextViewBase unitsLabel;

    public SquareEditTextExt notesField;

    public FileUploadView fileUploadView;

    public RipplesButton saveButton;
    public IndividualTrackerLogModel trackerLog;
    public View dateTopLayout;
    /**
     * Entries of the string-array resource chosen in setSeekBarRange, each in label=id form;
     * setSeekBarProgress searches them, so it relies on setSeekBarRange having run with a non-zero
     * resource.
     */
    public String[] unitOptions;
    public ToolbarController toolbar;
    public Activity activity;

    public NumericEditText dateField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressViewLayout = toolbar.progressLayout;
        toolbar.setToolbarListener(new ChoiceTrackerListener(this));

        dateField = findViewById(R.id.editTextDate);
        valueField = findViewById(R.id.txtValue);
        firstRadioButton = findViewById(R.id.rad1);
        secondRadioButton = findViewById(R.id.rad2);
        thirdRadioButton = findViewById(R.id.rad3);

        unitsDropDown = findViewById(R.id.ddvUnits);
        testResultLabel = findViewById(R.id.lblTestResult);
        unitsLabel = findViewById(R.id.lblUnits);

        notesField = findViewById(R.id.editTextNotes);
        saveButton = findViewById(R.id.saveButton);
        fileUploadView = findViewById(R.id.fileUploadView);
        dateTopLayout = findViewById(R.id.relDateTop);
        belowValueLayout = findViewById(R.id.lytBelowValue);
        valueFieldsGroup = findViewById(R.id.grpValueFields);
        radioButtonGroup = findViewById(R.id.grpRadioButtons);
        findViewById(R.id.lytBaseAttachment);


        // Queued on the UI thread rather than run during onCreate, so it runs after the views
        // found above are set up.
        belowValueLayout.post(new ChoiceOffsetUpdater(this));

        // Fixed order first, second, third; selectOption walks this array, so every button must be
        // found before the array is built.
        radioButtons = new RadioButtonCustom[]{firstRadioButton,secondRadioButton,thirdRadioButton};

        dateTopLayout.setOnClickListener(this);

        saveButton.setOnClickListener(new ChoiceSaveClickListener(this));

        // Each button gets its own listener instance, which holds that button.
        for (final RadioButtonCustom radioButton : radioButtons){
            radioButton.setOnCheckedChangeListener(new RadioChoiceCheckedListener(this,radioButton));
        }

        Intent intent = getIntent();
        if(intent != null && intent.getExtras()!=null){
            Bundle extras = intent.getExtras();

            // Null when no MODEL extra is passed; isEditMode below is derived from this.
            trackerLog = (IndividualTrackerLogModel)extras.getSerializable("MODEL");
            // Any exception here, including the one thrown by a null model, is absorbed by the
            // empty catch; the date field then stays empty and is filled with the current time
            // further down.
            try {
                // Only an entry with a creation date has its recorded date and time, joined by a
                // space, reformatted into the display pattern.
                if (!trackerLog.getDateCreated().equals("")) {
                    dateField.setText(AppUtils.reformatDateWithFallback(trackerLog.getRecordedDateTimezone() + " " + trackerLog.getRecordedTimeTimezone(), "dd/MMM/yyyy hh:mm a" ,"dd MMM yyyy hh:mm a"));

                }
            } catch (Exception e) {

            }
            trackerType = extras.getString("TYPE");
            trackerId = extras.getString("TRACKER_ID");
            hasAttachment = extras.getBoolean("HAS_ATTACHMENT",false);
            isMissedEntry = extras.getBoolean("ADD_MISSED_ENTRY",false);
            // A missed entry may arrive with its own time and id; both are read only when the
            // missed-entry flag is set.
            if(isMissedEntry){
                if(getIntent().getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME") != null){
                    dateField.setText(AppUtils.reformatDateWithFallback(getIntent().getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME"),"dd/MMM/yyyy hh:mm a","dd MMM yyyy hh:mm a"));
                    // Removing the click listener stops the date picker from opening, so a missed
                    // entry keeps the time it was given.
                    dateTopLayout.setOnClickListener(null);
                }
                if(getIntent().getExtras().getString("ADD_MISSED_ENTRY_ID") != null){
                    missedEntryId = getIntent().getExtras().getString("ADD_MISSED_ENTRY_ID");
                }
            }

            // The toolbar shows the type text as received, before the mapping below replaces it.
            if(trackerType!= null && !trackerType.trim().isEmpty()){
                toolbar.titleView.setText(trackerType);
            }
            // Translated labels for these three trackers are turned back into their fixed names,
            // so the presenter built below and ResourceUtils.getTrackable in showMessage get the
            // untranslated type while the toolbar keeps the translated one.
            if(trackerType.equalsIgnoreCase(AppUtils.translateLabel(activity, "Total Protein"))){
                trackerType="Total Protein";
            }
            if(trackerType.equalsIgnoreCase(AppUtils.translateLabel(activity, "Urine Glucose"))){
                trackerType="Urine Glucose";
            }
            if(trackerType.equalsIgnoreCase(AppUtils.translateLabel(activity, "Blood Ketone"))){
                trackerType="Blood Ketone";
            }
            if(getIntent().getExtras().getString("MONITORING_PACKAGE_ID") != null){
                monitoringPackageId = getIntent().getExtras().getString("MONITORING_PACKAGE_ID");
            }

            // Set only inside this branch; without extras the screen stays in add mode.
            isEditMode = trackerLog != null;
        }

        // Built after the extras are read because it takes the final trackerType and trackerId.
        presenter = new TrackerEntryPresenter(this, trackerType, trackerId);

        // For normal entries with no date set from the edit model above, the current time is used;
        // missed entries keep the date they were given.
        if(!isMissedEntry && dateField.getText().toString().trim().isEmpty())
            dateField.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(),"dd/MMM/yyyy hh:mm a"));

        valueField.requestFocus();

        // The attachment area appears only when the caller passed HAS_ATTACHMENT as true.
        fileUploadView.setVisibility(hasAttachment?View.VISIBLE:View.GONE);

        // Tracker id 54 gets its own notes hint; every other id, including the empty default, gets
        // the general hint.
        notesField.getTextViewInfoText().setText("54".equalsIgnoreCase(trackerId) ? R.string.add_tracker_note_hint_urine_output : R.string.add_tracker_note_hint);

        // The edit path restores the chosen option, the value and the attachments; the attachment
        // list starts from the notes-based entries StringUtils builds, and the saved attachments
        // are then appended.
        if(trackerLog != null){
            // Selects the radio whose option value matches the saved DataTwo, without animation;
            // it can only match once bindPrimaryField has tagged the buttons with their options.
            selectByValue(trackerLog.getDataTwo());
            // DataThree holds the secondary reading, and it goes back into the value field through
            // AppUtils.getHealthConditionCode.
            valueField.setText(AppUtils.getHealthConditionCode(this, trackerLog.getDataThree()));
            ArrayList<AttachImageModel> attachImageModels = StringUtils.setDoctorNoteAndNewList(trackerLog, notesField);

            for (Attachments attachments : trackerLog.getAttachments()) {
                AttachImageModel imageModel = new AttachImageModel();
                StringUtils.fillAttachmentModel(attachments, imageModel, "ON_ATTACHMENTS", trackerLog, false);
                imageModel.setDefaultErrorIcon(R.drawable.no_image_error);
                attachImageModels.add(imageModel);
            }
            fileUploadView.setAttachments(attachImageModels);
        }
    }

    @Override
    public boolean isInputValid() {
        return !fileUploadView.isUploading();
    }

    @Override
    public void clearInput() {

    }

    @Override
    public void showTimePicker() {
        dateField.setValidateResult(false,getString(R.string.error_text_date_missing));
    }

    @Override
    public void showDatePicker() {
        dateField.setValidateResult(false,getString(R.string.error_text_future_date));
    }

    @Override
    public void refreshFields() {
        valueField.setValidateResult(false,getString(R.string.error_mandatory_field_missing));
    }

    @Override
    public void updateTitle() {
        valueField.setValidateResult(false,getString(R.string.err_invalid_reading));
    }

    @Override
    public void dismissKeyboard() {
        AppUtils.showCustomToast(this, getString(R.string.err_empty_form_message,valueField.getHint().toString(),testResultLabel.getText()), Toast.LENGTH_SHORT);
    }

    @Override
    public void hideLoading() {
        AppUtils.showCustomToast(this, getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
    }

    @Override
    public void hideSaveButton() {
        AppUtils.showCustomToast(this, getString(R.string.err_empty_radio_buttons_message,testResultLabel.getText()), Toast.LENGTH_SHORT);
    }

    @Override
    public void enableSave() {
        valueField.setValidateResult(false,getString(R.string.error_value_less));
    }

    @Override
    public void finishScreen() {
        valueField.setValidateResult(false,getString(R.string.error_value_greater));
    }

    /**
     * Shared exit path for the back button; it finishes at once unless an upload is running, in
     * which case the user has to confirm.
     */
    public final void confirmExit() {
        TrackerEntryPresenter entryPresenter = (TrackerEntryPresenter) presenter;
        // A unit change sets RESULT_OK before finishing, however the screen closes, so the caller
        // sees a positive result even if no entry was saved.
        if(entryPresenter.initialUnitId != entryPresenter.selectedUnitId)
            setResult(RESULT_OK);

        // Choosing the negative button does nothing, so the screen stays open with any result
        // already set.
        if(fileUploadView.isUploading()){
            fileUploadView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void negativeClicked() {
                }

                @Override
                public void positiveClicked() {
                    finish();
                }
            });
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed(){
        confirmExit();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked files are forwarded to the upload view before the base class handles the result.
        fileUploadView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the radio button whose tagged option value equals the desired value and selects it
     * without animation.
     */
    public final void selectByValue(String desiredValue) {
        // A null value becomes empty; the trimmed value is compared case-insensitively with each
        // tag's value in button order, the first match wins, and no match passes null, which
        // selectOption ignores.
        if(desiredValue == null) desiredValue="";
        desiredValue = desiredValue.trim();
        RadioButtonCustom radioButton=null;

        if(firstRadioButton.getTag()!=null
                && ((TrackableFieldOptionModel)firstRadioButton.getTag()).getValue().equalsIgnoreCase(desiredValue))
        {
            radioButton=firstRadioButton;
        }
        else if(secondRadioButton.getTag()!=null
                && ((TrackableFieldOptionModel)secondRadioButton.getTag()).getValue().equalsIgnoreCase(desiredValue)
        )
        {
            radioButton=secondRadioButton;
        }
        else if(thirdRadioButton.getTag()!=null
                && ((TrackableFieldOptionModel)thirdRadioButton.getTag()).getValue().equalsIgnoreCase(desiredValue))
        {
            radioButton=thirdRadioButton;
        }

        selectOption(radioButton, false);
    }

    /**
     * An index past the end of the list, or a null option, leaves the button untouched.
     */
    public final void bindOption(RadioButtonCustom radioButton, List<TrackableFieldOptionModel> options, int index){
        if(options.size()>index){
            TrackableFieldOptionModel option = options.get(index);
            if(option !=null){
                // The button shows the mapped label, and its tag keeps the option object that
                // selectByValue, selectOption and saveEntry read back.
                radioButton.getTextView().setText(AppUtils.getHealthConditionCode(this, option.getLabel()));
                radioButton.setTag(option);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            // The date row opens the reschedule picker; its result replaces the date text.
            case R.id.relDateTop:
                RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(this, false, new RescheduleTimePickerDialog.RescheduleListener() {
                    @Override
                    public void onReschedule(String date, String timeString) {
                        // The picker returns the time as dd-MM-yyyy HH:mm, which is reformatted
                        // into the display pattern that saveEntry parses.
                        dateField.setText(AppUtils.reformatDateWithFallback(timeString, "dd/MMM/yyyy hh:mm a","dd-MM-yyyy HH:mm"));
                        // A future time is only flagged here; the text is still set, and saveEntry
                        // checks the date again before sending.
                        if (AppUtils.isDateInFuture(timeString, "dd-MM-yyyy HH:mm")) {
                            dateField.setValidateResult(false, getString(R.string.error_text_future_date));
                        }
                    }
                });
                StringUtils.showDialog(Color.TRANSPARENT, rescheduleDialog.getWindow(), rescheduleDialog);
                break;
        }
    }

    @Override
    public void setSeekBarRange(int lowerBound, int upperBound) {
        if(upperBound!=0){
            ArrayList<DropDownModel> stringArrayList = new ArrayList<DropDownModel>();
            unitOptions = getResources().getStringArray(upperBound);

            for (String unitOption:unitOptions){
                DropDownModel model = StringUtils.toDropDownModel(unitOption);
                // Only the part before '=' is shown; onSelected later splits getObject() on '=',
                // so it expects the model from toDropDownModel to carry the whole entry.
                model.setText(unitOption.split("=")[0]);
                stringArrayList.add(model);

                // Each entry must have an integer after '='; otherwise the split or parseInt
                // throws out of this method.
                if(lowerBound == Integer.parseInt(unitOption.split("=")[1])){
                    String selectedOption=unitOption.split("=")[0];
                    unitsDropDown.setText(selectedOption);
                    unitsLabel.setText(selectedOption);
                }
            }

            final DropDownView.OnDropDownSelectListener listener = new DropDownView.OnDropDownSelectListener() {
                @Override
                public void onSelected(DropDownModel model) {
                    // value stays 0 when the id part isn't an integer, and 0 is ignored below, as
                    // is picking the unit already selected.
                    int value = 0;
                    try {
                        value = Integer.parseInt(((String) model.getObject()).split("=")[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if(value != 0){
                        if (value!=((TrackerEntryPresenter)presenter).selectedUnitId) {
                            // The dropdown and save button stay disabled while the settings
                            // request runs; onUnitSettingsSaved re-enables both, and
                            // setSeekBarProgress re-enables the dropdown alone.
                            unitsDropDown.setEnabled(false);
                            saveButton.setEnabled(false);
                            valueField.setValidateResult(true,"");
                            TrackerEntryPresenter entryPresenter = (TrackerEntryPresenter) presenter;
                            entryPresenter.setUnitValue(value);

                            // save the user's unit settings with the newly chosen unit
                            ChoiceContract interactor = entryPresenter.interactor;
                            UserUnitSettingsModel unitSettings = entryPresenter.unitSettings;
                            UserSettingsSaveCallback callback = new UserSettingsSaveCallback(entryPresenter, value);
                            TrackerJsonBuilder jsonBuilder = (TrackerJsonBuilder) interactor;
                            String url = ApiEndpoints.setUnitSettingsUrl;
                            BaseActivity baseActivity = jsonBuilder.activity;
                            CachedApiService apiService = new CachedApiService(baseActivity, url, false, baseActivity.getProgressViewLayout());
                            // keys and values are parallel, so values[i] is sent under keys[i];
                            // both arrays must keep the same eleven-entry order.
                            String[] keys = {"height", "weight", "waist", "temperature", "bloodsugar", "cholesterol",
                                    "bloodKetone", "urineGlucose", "timezoneOffset", "deviceType", "token"};
                            String[] values = new String[11];
                            // Read from the presenter's unitSettings after setUnitValue above, so
                            // these values include whatever that call changed.
                            values[0] = "" + unitSettings.getHeight();
                            values[1] = "" + unitSettings.getWeight();
                            values[2] = "" + unitSettings.getWaist();
                            values[3] = "" + unitSettings.getTemperature();
                            values[4] = "" + unitSettings.getBloodsugar();
                            values[5] = "" + unitSettings.getCholesterol();
                            values[6] = "" + unitSettings.getBloodKetone();
                            values[7] = "" + unitSettings.getUrineGlucose();
                            values[8] = AppUtils.getTimezoneOffset();
                            String baseUrl = ApiEndpoints.baseUrl;
                            values[9] = "1";
                            values[10] = ContinuousCarePrefs.getUserAuthToken(jsonBuilder.activity);
                            // The result goes to UserSettingsSaveCallback, which is given the
                            // presenter and the new unit id.
                            apiService.post(keys, values, 1, callback);

                            // The dropdown shows the new label as soon as the request is sent,
                            // before any response arrives.
                            unitsDropDown.setText(((String) model.getObject()).split("=")[0]);
                        }
                    }
                }
            };

            unitsDropDown.setOptions(this, stringArrayList, listener);
            // In edit mode the unit is fixed: the dropdown is hidden and tagged inactive and only
            // the label shows.
            unitsDropDown.setTag(R.id.isViewActive,!isEditMode);
            unitsDropDown.setVisibility(isEditMode?View.GONE:View.VISIBLE);
            unitsLabel.setVisibility(isEditMode?View.VISIBLE:View.GONE);
        }else{
            // Without a unit resource there is nothing to choose, so the dropdown is hidden and
            // marked inactive.
            unitsDropDown.setVisibility(View.GONE);
            unitsDropDown.setTag(R.id.isViewActive,false);
            unitsLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSeekBarProgress(int progress) {
        // Treats progress as a unit id; with entry A=2 and progress 2 the text becomes A. Both
        // sides of '=' are compared, so a label reading 2 would also match, and no match sets
        // empty text.
        unitsDropDown.setEnabled(true);
        String selectedText = "";
        outer:
        for (String option:unitOptions){
            for (String splitOption:option.split("=")){
                if(splitOption.equalsIgnoreCase(progress+"")) {
                    selectedText = option.split("=")[0];
                    break outer;
                }
            }
        }
        unitsDropDown.setText(selectedText);
    }

    @Override
    public void onUnitSettingsSaved(int unitId) {
        // Ends the lock set in the dropdown's onSelected handler by re-enabling the save button
        // and the dropdown.
        saveButton.setEnabled(true);
        unitsDropDown.setEnabled(true);
        AppUtils.showCustomToast(this, getString(R.string.settings_unit_settings_saved), Toast.LENGTH_SHORT);
    }

    @Override
    public void showMessage(String message) {
        // Turns the save response into the activity result and closes the screen.
        Intent data = new Intent();

        // Only edit mode rebuilds the model from the response; add mode returns just the
        // HAS_ATTACHMENT flag.
        if (trackerLog != null) {
            try {
                JSONObject response = new JSONObject(message);

                // Each key is copied only when AppUtils.hasNonNullKey reports it present and not
                // null, so fields the response omits keep their earlier values.
                if(AppUtils.hasNonNullKey(response,"entry")) {
                    JSONObject entry = response.optJSONObject("entry");

                    if(AppUtils.hasNonNullKey(entry,"recordedDate"))
                        trackerLog.setRecordedDate(entry.optString("recordedDate"));

                    if(AppUtils.hasNonNullKey(entry,"recordedTime"))
                        trackerLog.setRecordedTime(entry.optString("recordedTime"));

                    if(AppUtils.hasNonNullKey(entry,"data")) {
                        JSONObject dataObject = entry.optJSONObject("data");

                        if(AppUtils.hasNonNullKey(dataObject,"note"))
                            trackerLog.setDataNoteCommentFromDr(dataObject.optString("note"));

                        if(AppUtils.hasNonNullKey(dataObject,"fields")) {
                            JSONArray fieldsArray = dataObject.optJSONArray("fields");
                            // The field names to look for depend on the tracker id: one for the
                            // chosen option and one for the secondary value.
                            String primaryFieldName = ResourceUtils.getPrimaryFieldName(trackerId);
                            String secondaryFieldName = ResourceUtils.getValueFieldName(trackerId);
                            String displayValue = "";
                            String primary = "", secondary = "";

                            // For trackers 51 and 53 the unit comes from the dropdown text and is
                            // set before displayValue is built, so the display uses the new unit.
                            if ("51".equalsIgnoreCase(trackerId) || "53".equalsIgnoreCase(trackerId))
                                trackerLog.setDataUnit(unitsDropDown.getText());

                            if (fieldsArray != null) {
                                for (int i = 0; i < fieldsArray.length(); i++) {
                                    JSONObject field = fieldsArray.optJSONObject(i);

                                    // The primary name is checked first, so a field matching both
                                    // names only fills primary.
                                    if (field != null && primaryFieldName.equalsIgnoreCase(field.optString("name"))) {
                                        primary = field.optString("value").trim();
                                    }else if (field != null && secondaryFieldName.equalsIgnoreCase(field.optString("name"))) {
                                        secondary = field.optString("value").trim();
                                    }
                                }
                            }

                            TrackableFieldOptionModel tempSelectedOption = null;
                            // Looks up the tracker's option whose value equals primary, to learn
                            // whether it shows a secondary value.
                            List<TrackableFieldModel> fields = ResourceUtils.getTrackable(trackerType).getFields();

                            if (fields != null) {
                                for (TrackableFieldModel field : fields) {
                                    if (!primaryFieldName.equalsIgnoreCase(field.getName()))
                                        continue;

                                    for (TrackableFieldOptionModel option : field.getOptions()) {
                                        if (primary.equalsIgnoreCase(option.getValue())) {
                                            tempSelectedOption = option;
                                            break;
                                        }
                                    }
                                }
                            }

                            // Trackers 54 and 55 show only the secondary reading plus unit, and an
                            // empty string when there is none.
                            if("54".equalsIgnoreCase(trackerId)) {
                                if (!secondary.trim().isEmpty())
                                    displayValue = secondary + " " + trackerLog.getDataUnit();
                            }else if("55".equalsIgnoreCase(trackerId)) {
                                if (!secondary.trim().isEmpty())
                                    displayValue = secondary + " " + trackerLog.getDataUnit();
                            }else{
                                // For other trackers, primary P with secondary 7 and unit U on an
                                // option that shows a secondary value gives "P - 7 U"; otherwise
                                // just "P".
                                displayValue = primary+ ((tempSelectedOption != null && Boolean.TRUE.equals(tempSelectedOption.getShowSecondary()) && secondary != null && !secondary.trim().isEmpty()) ? " - " + secondary + " " + trackerLog.getDataUnit() : "");
                            }

                            trackerLog.setData(displayValue);
                            trackerLog.setDataTwo(primary);
                            trackerLog.setDataThree(secondary);
                            // A missing isValueBreached key counts as not breached.
                            trackerLog.setValueBreached(entry.optBoolean("isValueBreached", false));
                        }
                    }

                    // The attachment list is rebuilt from the response, with each "link" stored as
                    // the URL; a missing array leaves the model with no attachments.
                    ArrayList<Attachments> attachments = new ArrayList<>();
                    JSONArray attachmentsJsonArray = entry.optJSONArray("attachments");

                    if(attachmentsJsonArray!=null) {
                        for (int i = 0; i < attachmentsJsonArray.length(); i++) {
                            JSONObject jsonObject = attachmentsJsonArray.getJSONObject(i);

                            Attachments attachmentModel = new Attachments();
                            attachmentModel.setId(jsonObject.optString("id"));
                            attachmentModel.setTitle(jsonObject.optString("title"));
                            attachmentModel.setUrl(jsonObject.optString("link"));

                            attachments.add(attachmentModel);
                        }
                    }

                    trackerLog.setAttachments(attachments);
                }

                // Any exception while parsing skips the MODEL extra, but the result is still
                // RESULT_OK and the screen still finishes.
                data.putExtra("MODEL", trackerLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        data.putExtra("HAS_ATTACHMENT", hasAttachment);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public String getActivityId() {
        return getClass().getSimpleName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_tracker_choice_with_single_field;
    }

    @Override
    public void bindPrimaryField(TrackableFieldModel primaryField) {
        // Shows the field label and fills up to three radio buttons from its options; buttons
        // without an option are hidden, options beyond the third are ignored, and a null option
        // list hides none.
        testResultLabel.setText(AppUtils.getHealthConditionCode(this, primaryField.getLabel()));

        if(primaryField.getOptions()!=null){
            if(primaryField.getOptions().size()>0)
                bindOption(firstRadioButton, primaryField.getOptions(),0);
            else
                firstRadioButton.setVisibility(View.GONE);

            if(primaryField.getOptions().size()>1)
                bindOption(secondRadioButton, primaryField.getOptions(),1);
            else
                secondRadioButton.setVisibility(View.GONE);

            if(primaryField.getOptions().size()>2)
                bindOption(thirdRadioButton, primaryField.getOptions(),2);
            else
                thirdRadioButton.setVisibility(View.GONE);
        }


        // Runs after the buttons are tagged above, since selectByValue matches against those tags.
        selectByValue(primaryField.getDefaultValue());
        radioButtonGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindSecondaryField(TrackableFieldModel secondaryField) {
        // The value field's hint comes from the secondary field label, and the field itself is
        // kept as its tag.
        valueField.setHint(AppUtils.getHealthConditionCode(this, secondaryField.getLabel()));
        valueField.setTag(secondaryField);
        // Any type other than Decimal switches the value field to plain text input.
        if(!"Decimal".equalsIgnoreCase(secondaryField.getType()))
            valueField.setInputType(InputType.TYPE_CLASS_TEXT);
        unitsLabel.setText(secondaryField.getUnit());
    }

    /**
     * Checks the given button, unchecks the rest and shows or hides the value fields according to
     * the option's showSecondary flag; a null button does nothing.
     */
    public void selectOption(final RadioButtonCustom radioButton, final boolean shouldAnimate) {
        if(radioButton==null) return;
        for (final RadioButtonCustom radButton : radioButtons) {
            if(radButton == radioButton){
                // Check states change 100 ms later on the UI thread, so they and their listeners
                // update after this method returns.
                radButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        radButton.setChecked(true);
                    }
                }, 100);
            }else {
                radButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        radButton.setChecked(false);
                    }
                }, 100);
            }
        }

        // The button's tag must hold a TrackableFieldOptionModel; a null showSecondary counts as
        // hidden.
        final boolean visible = Boolean.TRUE.equals(((TrackableFieldOptionModel)radioButton.getTag()).getShowSecondary());
        if (shouldAnimate) {
            valueFieldsGroup.clearAnimation();
            belowValueLayout.clearAnimation();
            // The animated path fades the value fields over 750 ms, and ChoiceAnimatorListener is
            // told the target visibility.
            valueFieldsGroup.animate().alpha(visible?1:0).setDuration(750).setListener(new ChoiceAnimatorListener(this, visible)).start();
        }
        else {
            // The path without animation sets alpha at once and posts the shift of
            // belowValueLayout: 0 when shown, translationOffset when hidden.
            valueFieldsGroup.setAlpha(visible?1:0);
            belowValueLayout.post(new Runnable() {
                @Override public void run() {
                    belowValueLayout.setTranslationY(visible ? 0 : translationOffset);
                }
            });
        }

        // Hiding the value fields also hides the keyboard and, if the value field had focus, moves
        // focus to the notes field.
        if(!visible) {
            AppUtils.hideKeyboard(this);
            if(valueField.hasFocus()) valueField.post(new Runnable() {
                @Override public void run() {
                    notesField.requestFocus();
                }
            });
        }
    }

    /**
     * Shown by bindPrimaryField once the options are bound.
     */
    public View radioButtonGroup;
    public RadioButtonCustom[] radioButtons;
    public TextViewBase testResultLabel;

    public String trackerType;
    /**
     * Defaults to empty, which saveEntry's switch sends to the unsupported-tracker case.
     */
    public String trackerId = "";
    public boolean hasAttachment;
    public boolean isEditMode = false;
    /**
     * Sent as packageId, and only with new entries.
     */
    public String monitoringPackageId ="";

    public boolean isMissedEntry = false;
    /**
     * Sent with new entries only; it stays empty unless a missed entry came with an id.
     */
    public String missedEntryId = "";

    public static final int initialValue = 0;

    /**
     * Validates the form and posts the entry, reporting problems through the presenter's view;
     * called with the activity rather than on it.
     */
    public static void saveEntry(AddTrackerChoiceWithSingleFieldActivity activity) {
        // While a request is already running, only a toast is shown and nothing is sent.
        if (!((TrackerEntryPresenter) activity.presenter).isSaving) {
            // get selected option
            RadioButtonCustom selectedRadio = null;
            // The first checked button in order gives the chosen option.
            if (activity.firstRadioButton.getChecked())
                selectedRadio = activity.firstRadioButton;
            else if (activity.secondRadioButton.getChecked())
                selectedRadio = activity.secondRadioButton;
            else if (activity.thirdRadioButton.getChecked())
                selectedRadio = activity.thirdRadioButton;

            TrackableFieldOptionModel selectedOption = null;
            if (selectedRadio != null)
                selectedOption = (TrackableFieldOptionModel) selectedRadio.getTag();

            // assemble model
            ChoiceFormData model = new ChoiceFormData();
            // An entry without a model gets the id "-1", which only the update request sends.
            model.title = activity.trackerLog == null ? "-1" : activity.trackerLog.getId();
            // The form data fields hold: title the entry id, subtitle the date text, unit the
            // notes, note the tracker type, date the tracker id, time the missed entry id, and
            // text the package id.
            model.subtitle = activity.dateField.getText().toString();
            model.option = selectedOption;
            // The typed value is normalized through AppUtils.parseLocalizedNumber before it is
            // stored.
            model.value = AppUtils.parseLocalizedNumber(activity, activity.valueField.getText().toString());
            model.unit = activity.notesField.getText();
            model.images = activity.fileUploadView.getAttachImages();
            model.note = activity.trackerType;
            model.date = activity.trackerId;
            model.time = activity.missedEntryId;
            model.text = activity.monitoringPackageId;

            boolean isAddMode = !activity.isEditMode;

            TrackerEntryPresenter entryPresenter = (TrackerEntryPresenter) activity.presenter;
            AppUtils.hideKeyboard(entryPresenter.context);
            // Checks run in order: blank date, future date, then no option with a blank value;
            // each failure shows its message and sends nothing.
            if (model.subtitle.trim().isEmpty()) {
                entryPresenter.view.showTimePicker();
            } else if (AppUtils.isDateInFuture(model.subtitle, "dd/MMM/yyyy hh:mm a")) {
                entryPresenter.view.showDatePicker();
            } else {
                if (model.option == null) {
                    String value = model.value;
                    if (value == null || value.trim().isEmpty()) {
                        entryPresenter.view.dismissKeyboard();
                        return;
                    }
                }

                // trackers other than 51, 53, 54 and 55 are never saved here
                boolean hasError;
                // model.date holds the tracker id; ids 54 and 55 skip the field checks.
                switch (model.date) {
                    case "51":
                    case "53":
                        hasError = false;
                        // A mandatory radio field with no option stops the save; a non-radio field
                        // needs a value only when the chosen option shows a secondary value.
                        for (TrackableFieldModel field : entryPresenter.trackerModel.getFields()) {
                            if ("radio".equalsIgnoreCase(field.getType())) {
                                if (Boolean.TRUE.equals(field.getMandatory()) && model.option == null) {
                                    entryPresenter.view.hideSaveButton();
                                    hasError = true;
                                    break;
                                }
                            } else if (Boolean.TRUE.equals(model.option.getShowSecondary())) {
                                String value = model.value;
                                if (value != null && !value.trim().isEmpty()) {
                                    continue;
                                }
                                entryPresenter.view.refreshFields();
                                hasError = true;
                                break;
                            }
                        }
                        break;
                    case "54":
                    case "55":
                        hasError = false;
                        break;
                    default:
                        hasError = true;
                        break;
                }

                if (!hasError) {
                    TrackableFieldOptionModel option = model.option;
                    // The range check applies only when the chosen option shows a secondary value
                    // and a value was typed; with maxValue 10, a reading of 12 shows the too-high
                    // error and stops.
                    if (option != null && Boolean.TRUE.equals(option.getShowSecondary())) {
                        String value = model.value;
                        if (value != null && !value.trim().isEmpty()) {
                            try {
                                // Parsed again from the already normalized value; a non-number
                                // lands in the catch and shows the invalid-reading error.
                                Double reading = Double.parseDouble(AppUtils.parseLocalizedNumber(entryPresenter.context, model.value));
                                if (entryPresenter.minValue != null && reading < entryPresenter.minValue) {
                                    entryPresenter.view.enableSave();
                                    return;
                                }
                                if (entryPresenter.maxValue != null && reading > entryPresenter.maxValue) {
                                    entryPresenter.view.finishScreen();
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                entryPresenter.view.updateTitle();
                                return;
                            }
                        }
                    }

                    // isSaving is set before the request is sent, so repeated presses meet the
                    // guard at the top.
                    if (entryPresenter.view.isInputValid()) {
                        entryPresenter.isSaving = true;
                        String attachmentIds = "";
                        CachedApiService.CacheCallback listener = entryPresenter.responseListener;
                        TrackerJsonBuilder jsonBuilder = (TrackerJsonBuilder) entryPresenter.interactor;
                        List<AttachImageModel> images = model.images;
                        // Attachment ids are joined with a comma separator that is passed only
                        // once the collected string is non-empty.
                        if (images != null && !images.isEmpty()) {
                            attachmentIds = "";
                            for (AttachImageModel image : model.images) {
                                attachmentIds = StringUtils.appendStringAndAttachmentId(StringUtils.createBuilder(attachmentIds), attachmentIds.trim().isEmpty() ? "" : ",", image);
                            }
                        }
                        // A new entry sends the tracker id "-1", the date converted to
                        // milliseconds, and the missed entry id and package id.
                        if (isAddMode) {
                            String url = ApiEndpoints.ADD_TRACKER_ENTRY;
                            BaseActivity baseActivity = jsonBuilder.activity;
                            new CachedApiService(baseActivity, url, false, baseActivity.getProgressViewLayout())
                                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                            "timezoneOffset", "tz", "missedEntryId", "packageId"},
                                            new String[]{"-1", model.date, jsonBuilder.buildData(model), attachmentIds,
                                                    AppUtils.parseDateToMillisString(model.subtitle, "dd/MMM/yyyy hh:mm a"), ContinuousCarePrefs.getUserAuthToken(jsonBuilder.activity),
                                                    AppUtils.getTimezoneOffset(), AppUtils.getDefaultTimezoneId(), model.time, model.text}, 1, listener);
                        } else {
                            // An update sends the entry id under trackerEntryId and the attachment
                            // ids under updateAttachmentid, with no missed entry or package
                            // fields; both requests report to the presenter's responseListener.
                            String url = ApiEndpoints.updateTrackerEntryUrl;
                            BaseActivity baseActivity = jsonBuilder.activity;
                            new CachedApiService(baseActivity, url, false, baseActivity.getProgressViewLayout())
                                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid",
                                            "date", "token", "timezoneOffset", "tz"},
                                            new String[]{model.title, model.date, jsonBuilder.buildData(model), attachmentIds,
                                                    AppUtils.parseDateToMillisString(model.subtitle, "dd/MMM/yyyy hh:mm a"), ContinuousCarePrefs.getUserAuthToken(jsonBuilder.activity),
                                                    AppUtils.getTimezoneOffset(), AppUtils.getDefaultTimezoneId()}, 1, listener);
                        }
                    } else {
                        entryPresenter.view.hideLoading();
                    }
                }
            }
        } else {
            AppUtils.showCustomToast(activity,activity.getString(R.string.info_server_call_in_progress),Toast.LENGTH_SHORT);
        }
    }
}
