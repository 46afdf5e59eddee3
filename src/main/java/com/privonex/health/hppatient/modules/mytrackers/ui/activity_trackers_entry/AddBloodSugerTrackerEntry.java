/*
 * Builds, checks and sends one blood sugar log entry through the shared entry flow of
 * TrackerEntryActivity. onCreate finds the views, fills the reading type and unit drop-downs, and
 * takes a synced glucometer reading from the intent. It then restores a saved entry through
 * readEntryExtras and lets the reading type listener decide which rows show. saveEntry checks the
 * date, the value and the template limits, waits for uploads, and sends eight ordered fields;
 * showSavedEntry reads the same fields back by position, so both must keep one order. readyToSave
 * is cleared both by a save and by the unit change request in sendReadingRequest, and saveEntry
 * hands it to canSave.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.tracker.entry.listeners.BloodSugarDeviceClickListener;
import app.tracker.entry.listeners.BloodSugarDropDownListener;
import app.tracker.entry.listeners.BloodSugarReadingTypeListener;
import app.tracker.entry.listeners.BloodSugarEntryActionListener;
import app.tracker.entry.listeners.BloodSugarEntryButtonListener;
import app.tracker.entry.listeners.BloodSugarEntryDataListener;
import app.tracker.entry.listeners.BloodSugarEntryFinishListener;
import app.tracker.entry.listeners.BloodSugarGlucometerSelectListener;
import app.tracker.entry.listeners.BloodSugarLabTestSelectListener;
import app.tracker.entry.listeners.BloodSugarLabelDropDownListener;
import app.tracker.entry.listeners.BloodSugarSettingsResponseListener;
import app.tracker.entry.listeners.BloodSugarTimePickerListener;
import app.tracker.entry.listeners.DatePickerClickListener;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.ihealth.model.Config;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableReferenceRangeModels;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one blood sugar log: the reading type, the reading in the chosen
 * unit, how it was measured, insulin taken and when, or for the "Basal Insulin" type only the
 * basal insulin units, with a date, a note and optional attachments. A reading can also be taken
 * from a Bluetooth glucometer or the health monitor, and one synced from a glucometer arrives in
 * the "measurement" extra.
 */
public class AddBloodSugerTrackerEntry extends TrackerEntryActivity {
    /**
     * Reading types as saved; the drop-down shows them translated.
     */
    public static final String[] READING_TYPES = {Config.FASTING, Config.POST_BREAKFAST, Config.PRE_LUNCH, Config.POST_LUNCH,
            Config.PRE_DINNER, Config.POST_DINNER, Config.AFTER_SNACKS, Config.BED_TIME, Config.AM3, Config.RANDOM, "Basal Insulin"};

    public Activity activity;
    public NumericEditText dateField;
    public DropDownView readingTypeDropDown;
    public NumericEditText readingField;
    public DropDownView unitDropDown;
    public TextViewBase unitsLabel;
    public RadioButtonCustom glucometerRadioButton;
    public RadioButtonCustom labTestRadioButton;
    public NumericEditText insulinField;
    public NumericEditText takenAtField;
    public View takenAtLayout;
    public NumericEditText basalInsulinField;
    public View valueRowLayout;
    public View insulinRowLayout;
    public View notesRowLayout;
    public View basalInsulinLayout;
    public View deviceLayout;
    public SquareEditTextExt notesField;
    public FileUploadView fileUploadView;

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Request code of the location permission asked before connecting a glucometer.
     */
    public int defaultReadingValue = 145;

    {
        // Blood sugar's tracker id: it picks the template limits in saveEntry and goes with the
        // save and to the log screen; onCreate reads the unit setting with the same literal "3".
        trackerId = "3";
    }

    public IndividualTrackerLogModel trackerLog;
    /**
     * A synced reading or an edited lab test entry sets it; it is saved as Reading Method unless
     * the type is Basal Insulin.
     */
    public String readingSource = Config.GLUCOMETER;
    /**
     * Unit id from the user's settings: 1 is mg/dL, 2 is mmol/L.
     */
    public int bloodSugarUnit = 1;
    /**
     * Cleared while a save or a unit change is waiting for the server.
     */
    public boolean readyToSave = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        //Page_id == 0 --> No FAQ icon
        setUpToolbar(new BloodSugarEntryActionListener(this),
                ContinuousCarePrefs.getPreferenceValue(this, "PAGE_ID").equals("0") ? 0 : R.drawable.my_devices_faq_icon,
                R.drawable.notifications_save_icon);

        dateField = findViewById(R.id.editTextDate);
        readingTypeDropDown = findViewById(R.id.ddvReadingType);
        readingField = findViewById(R.id.editTextReading);
        unitDropDown = findViewById(R.id.ddvUnits);
        unitsLabel = findViewById(R.id.lblUnits);
        glucometerRadioButton = findViewById(R.id.radGlucometer);
        labTestRadioButton = findViewById(R.id.radLabTest);
        insulinField = findViewById(R.id.editTextInsulin);
        takenAtField = findViewById(R.id.editTextInsulinTakenAt);
        takenAtLayout = findViewById(R.id.relInsulinTakenAt);
        basalInsulinField = findViewById(R.id.editTextBasalInsulin);
        valueRowLayout = findViewById(R.id.lytValueRow);
        insulinRowLayout = findViewById(R.id.lytInsulinRow);
        notesRowLayout = findViewById(R.id.lytReadingMethodRow);
        basalInsulinLayout = findViewById(R.id.lytBasalInsulin);
        deviceLayout = findViewById(R.id.lytSyncDevice);
        notesField = findViewById(R.id.editTextNote);
        fileUploadView = findViewById(R.id.fileUploadView);
        // The date field, note and attachments go to the shared setup in TrackerEntryActivity with
        // the date picker and button listeners.
        setUpEntryViews(dateField, notesField, fileUploadView, new DatePickerClickListener(this), new BloodSugarEntryButtonListener(this));
        takenAtLayout.setOnClickListener(new BloodSugarTimePickerListener(this));
        deviceLayout.setOnClickListener(new BloodSugarDeviceClickListener(this));
        glucometerRadioButton.setOnCheckedChangeListener(new BloodSugarGlucometerSelectListener(this));
        labTestRadioButton.setOnCheckedChangeListener(new BloodSugarLabTestSelectListener(this));
        glucometerRadioButton.setChecked(true);

        ArrayList<DropDownModel> readingTypes = new ArrayList<>();
        for (String readingType : READING_TYPES) {
            // The translated label is both the model's object and its shown text, so the drop-down
            // holds translated text; saveEntry maps it back to the English name.
            DropDownModel model = StringUtils.toDropDownModel(AppUtils.translateLabel(this, readingType));
            model.setText(AppUtils.translateLabel(this, readingType));
            readingTypes.add(model);
        }
        readingTypeDropDown.setOptions(this, readingTypes, new BloodSugarReadingTypeListener(this));
        // Fasting is preselected, translated the same way as the options.
        readingTypeDropDown.setText(AppUtils.translateLabel(this, Config.FASTING));

        // Items are "label=unitId", e.g. "mg/dL=1"; the user's unit is preselected.
        bloodSugarUnit = ResourceUtils.getUnitSettingValue(this, "3");
        ArrayList<DropDownModel> unitOptions = new ArrayList<>();
        String mgdlLabel = "", mmolLabel = "";
        for (String option : getResources().getStringArray(R.array.dropDownBloodSugarUnit)) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitOptions.add(model);
            // "" + bloodSugarUnit turns 1 into "1", so for such a user "mg/dL=1" matches and
            // "mg/dL" is shown.
            if (option.split("=")[1].equals("" + bloodSugarUnit)) {
                unitDropDown.setText(option.split("=")[0]);
            }
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A reading synced from a glucometer comes in mg/dL; it is shown in the chosen unit, and
        // switching the unit switches the shown reading (1 mmol/L = 18 mg/dL).
        Object measurement = extras == null ? null : extras.get("measurement");
        // Only a non-blank String extra is taken; any other value leaves the labels empty, and the
        // plain unit listener is used.
        if (measurement instanceof String && !((String) measurement).trim().isEmpty()) {
            try {
                double mgdl = Double.parseDouble((String) measurement);
                mgdlLabel = AppUtils.truncateDecimal("" + mgdl);
                // For example 180 mg/dL gives "10.0" here; Locale.US keeps the decimal mark a dot
                // whatever the device language.
                mmolLabel = String.format(java.util.Locale.US, "%.1f", mgdl / 18.0);
                readingField.setText(bloodSugarUnit == 1 ? mgdlLabel : mmolLabel);
                readingSource = Config.GLUCOMETER;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Only a parsed synced reading gets the listener that holds both labels, so it can switch
        // the shown value.
        if (!mgdlLabel.isEmpty()) {
            unitDropDown.setOptions(this, unitOptions, new BloodSugarLabelDropDownListener(this, mgdlLabel, mmolLabel));
        } else {
            unitDropDown.setOptions(this, unitOptions, new BloodSugarDropDownListener(this));
        }

        // When editing, the stored fields are shown again; the unit stays the one they were saved
        // in, and a reading can't be taken from a device.
        readEntryExtras(true);

        // The shown rows follow the reading type, the same way a selection in the drop-down does.
        DropDownModel selectedType = StringUtils.toDropDownModel(readingTypeDropDown.getText());
        // Runs after readEntryExtras, so an edited entry's saved type decides which rows show.
        new BloodSugarReadingTypeListener(this).onSelected(selectedType);

        readingField.requestFocus();
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        // Kept so saveEntry passes this log to sendEntry, which makes the save an update.
        trackerLog = model;
        try {
            JSONArray fields = savedFields(model);
            // Fields are read by position in the order saveEntry writes them: 0 type, 1 reading
            // with its unit, 4 method, 5 insulin, 6 insulin time, 7 basal insulin.
            String readingType = fields.optJSONObject(0).optString("value");
            // An empty saved type keeps the Fasting preselection.
            if (!readingType.isEmpty()) {
                readingTypeDropDown.setText(AppUtils.translateLabel(this, readingType));
            }
            readingField.setText(fields.optJSONObject(1).optString("value"));
            if (!fields.optJSONObject(1).optString("unit").trim().isEmpty()) {
                unitDropDown.setText(fields.optJSONObject(1).optString("unit"));
            }
            // Any method other than lab test keeps the glucometer default.
            if (Config.LAB_TEST.equalsIgnoreCase(fields.optJSONObject(4).optString("value"))) {
                labTestRadioButton.setChecked(true);
                glucometerRadioButton.setChecked(false);
                readingSource = Config.LAB_TEST;
            }
            // The insulin fields are filled only when more than seven fields were saved; a shorter
            // array skips all three.
            if (fields.length() > 7) {
                insulinField.setText(fields.optJSONObject(5).optString("value"));
                takenAtField.setText(fields.optJSONObject(6).optString("value"));
                basalInsulinField.setText(fields.optJSONObject(7).optString("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unitDropDown.setEnabledUpdated(false);
        deviceLayout.setVisibility(View.GONE);
    }

    @Override
    public String getActivityId() {
        return "AddBloodSugerTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_blood_sugar_tracker_entry;
    }

    /**
     * Closes the screen after a new entry is saved. Opened for a result (from the tracker's log),
     * the log is shown again on return; opened directly, as after a glucometer sync, the blood
     * sugar log is opened in its place.
     */
    public void finishAfterSave() {
        if (getCallingActivity() == null) {
            Intent intent = new Intent(this, IndividualTrackerLogWithGraph.class);
            intent.putExtra("TYPE", "Blood Sugar");
            intent.putExtra("TRACKER_ID", trackerId);
            intent.putExtra("HAS_ATTACHMENT", hasAttachment);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Saves the chosen blood sugar unit to the user's unit settings, sending the other stored
     * units unchanged; previousLabel is shown again if the request fails.
     */
    public static void sendReadingRequest(AddBloodSugerTrackerEntry entry, String previousLabel, int unit) {
        // Cleared before the request, so saveEntry's canSave check sees that a unit change is
        // pending.
        entry.readyToSave = false;
        JSONObject units;
        try {
            // Stored settings that are missing or not JSON fall back to an empty object, so every
            // other unit is sent as 1.
            units = new JSONObject(ContinuousCarePrefs.getUserUnitSettings(entry));
        } catch (Exception e) {
            units = new JSONObject();
        }
        // keys and values are matched by index, so both arrays must keep the same order and length
        // of eleven.
        String[] keys = {"height", "weight", "waist", "temperature", "bloodsugar", "cholesterol",
                "bloodKetone", "urineGlucose", "timezoneOffset", "deviceType", "token"};
        // Only bloodsugar takes the new unit; the others are sent again from storage, defaulting
        // to 1.
        String[] values = {units.optInt("height", 1) + "", units.optInt("weight", 1) + "", units.optInt("waist", 1) + "",
                units.optInt("temperature", 1) + "", unit + "", units.optInt("cholesterol", 1) + "",
                units.optInt("bloodKetone", 1) + "", units.optInt("urineGlucose", 1) + "",
                AppUtils.getTimezoneOffsetHours(), "1", ContinuousCarePrefs.getUserAuthToken(entry)};
        new CachedApiService(entry, ApiEndpoints.setUnitSettingsUrl, false, entry.progressView)
                .post(keys, values, 1, new BloodSugarSettingsResponseListener(entry, unit, previousLabel));
    }

    /**
     * Checks the date and the reading (or, for basal insulin, the insulin units) against the
     * limits the tracker template gives for the chosen unit, then sends the entry: a new one to
     * the add endpoint, an edited one to the update endpoint.
     */
    public static void saveEntry(AddBloodSugerTrackerEntry entry) {
        if (!entry.canSave(entry.readyToSave)) return;
        String date = entry.checkedDate(entry.dateField);
        // A null date means checkedDate did not accept it, and nothing is sent.
        if (date == null) return;

        String readingType = Config.FASTING;
        // The shown translated label is mapped back to its English name; with no match Fasting
        // stays, and if two translations coincide the later one wins.
        for (String type : READING_TYPES) {
            if (AppUtils.translateLabel(entry, type).equalsIgnoreCase(entry.readingTypeDropDown.getText())) {
                readingType = type;
            }
        }
        boolean basal = "Basal Insulin".equals(readingType);
        // For basal insulin the reading and insulin are sent empty, and otherwise basal insulin
        // is.
        String reading = basal ? "" : AppUtils.parseLocalizedNumber(entry, entry.readingField.getText().toString().trim());
        String insulin = basal ? "" : AppUtils.parseLocalizedNumber(entry, entry.insulinField.getText().toString().trim());
        String basalInsulin = basal ? AppUtils.parseLocalizedNumber(entry, entry.basalInsulinField.getText().toString().trim()) : "";
        NumericEditText checkedField = basal ? entry.basalInsulinField : entry.readingField;
        String checkedValue = basal ? basalInsulin : reading;
        // Only the field that matters for the type is mandatory; insulin may stay empty.
        if (checkedValue.isEmpty()) {
            checkedField.setValidateResult(false, entry.getString(R.string.error_mandatory_field_missing));
            return;
        }
        double value;
        try {
            value = Double.parseDouble(checkedValue);
            // Insulin is parsed only to reject text that is not a number; its value is not used
            // here.
            if (!insulin.isEmpty()) Double.parseDouble(insulin);
        } catch (NumberFormatException e) {
            checkedField.setValidateResult(false, entry.getString(R.string.err_invalid_reading));
            return;
        }
        if (!basal) {
            // A limit the template does not give is skipped.
            TrackableModel trackable = ResourceUtils.getTrackable(entry.trackerId);
            // The limits follow the unit the reading is shown in, which for an edited entry is the one it was saved in.
            int checkedUnit = entry.bloodSugarUnit;
            // The drop-down label is matched to an option, e.g. "mmol/L" to its id after "="; with
            // no match bloodSugarUnit is kept.
            for (String option : entry.getResources().getStringArray(R.array.dropDownBloodSugarUnit)) {
                if (option.split("=")[0].trim().equalsIgnoreCase(entry.unitDropDown.getText().trim())) {
                    checkedUnit = Integer.parseInt(option.split("=")[1].trim());
                }
            }
            if (trackable != null && trackable.getFields() != null) {
                for (TrackableFieldModel field : trackable.getFields()) {
                    if (!"Blood Sugar".equalsIgnoreCase(field.getName())) continue;
                    Double min = field.getAbsMin(), max = field.getAbsMax();
                    // A reference range for the unit replaces the field's absolute limits,
                    // including null ends, which then skip that check.
                    if (field.getRefVal() != null && field.getRefVal().get(checkedUnit) != null) {
                        TrackableReferenceRangeModels range = field.getRefVal().get(checkedUnit);
                        min = range.getAbsMin();
                        max = range.getAbsMax();
                    }
                    // Limits are inclusive: a value equal to min or max passes.
                    if (min != null && value < min) {
                        entry.readingField.setValidateResult(false, entry.getString(R.string.error_value_less));
                        return;
                    }
                    if (max != null && value > max) {
                        entry.readingField.setValidateResult(false, entry.getString(R.string.error_value_greater));
                        return;
                    }
                }
            }
        }
        // Uploads are checked only after the values are valid.
        if (!entry.uploadsDone()) return;

        String data;
        try {
            String unitLabel = entry.unitDropDown.getText();
            JSONArray fields = new JSONArray();
            fields.put(new Field("Reading Type", "", readingType).toJson());
            // The unit is saved as the shown label, not the id, and showSavedEntry puts that text
            // back into the unit drop-down.
            fields.put(new Field("Blood Sugar", "Blood Sugar", reading).toJson().put("unit", unitLabel));
            // Both tested fields are made from the one checked date string through
            // reformatDateWithFallback.
            fields.put(new Field("Tested at", "tested_at", AppUtils.reformatDateWithFallback(date, "hh:mm a", "dd/MMM/yyyy hh:mm a")).toJson());
            fields.put(new Field("Tested on", "tested_on", AppUtils.reformatDateWithFallback(date, "dd-MM-yyyy", "dd/MMM/yyyy hh:mm a")).toJson());
            fields.put(new Field("Reading Method", "Reading Method", basal ? "" : entry.readingSource).toJson());
            fields.put(new Field("Insulin", "Insulin", insulin).toJson());
            // The insulin time is saved only with an insulin amount.
            fields.put(new Field("Insulin at", "insulin_at", insulin.isEmpty() ? "" : entry.takenAtField.getText().toString()).toJson());
            fields.put(new Field("Basal Insulin", "Basal Insulin", basalInsulin).toJson());
            data = entry.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Cleared before sending; canSave receives it at the top of the next save.
        entry.readyToSave = false;
        entry.sendEntry(entry.trackerId, date, data, entry.trackerLog,
                new BloodSugarEntryFinishListener(entry), new BloodSugarEntryDataListener(entry));
    }
}
