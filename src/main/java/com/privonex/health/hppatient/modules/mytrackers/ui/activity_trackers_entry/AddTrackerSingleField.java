/*
 * Lets the user log or edit one value of a simple tracker. The value's label, input type, unit and
 * limits come from the stored tracker template, looked up by the tracker's name. onCreate reads
 * the tracker extras, then the template and the user's unit settings, and works out the current
 * unit and its limits. Only after that does it fill in a saved entry and a missed slot, so their
 * values land on a fully set-up field. A unit change goes through submitUnitValue, which posts
 * every unit setting with one of them replaced; saveTrackerEntry checks the date and the value
 * against minValue and maxValue and sends one field through the shared sendEntry.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.tracker.entry.listeners.SingleFieldDatePickerClickListener;
import app.tracker.entry.listeners.HealthMonitorClickListener;
import app.tracker.entry.listeners.SingleFieldButtonListener;
import app.tracker.entry.listeners.SingleFieldCreateCallback;
import app.tracker.entry.listeners.SingleFieldDropDownListener;
import app.tracker.entry.listeners.SingleFieldEntryCallbacks;
import app.tracker.entry.listeners.SingleFieldSaveCallback;
import app.tracker.entry.listeners.UnitSettingsResponseListener;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one log of a tracker with a single value (weight, height, waist,
 * temperature and the other simple trackers), with a date, a note and optional attachments. The
 * value's label, unit and limits come from the tracker template; for height, weight, waist and
 * temperature the unit can be changed, which saves it to the user's unit settings.
 */
public class AddTrackerSingleField extends TrackerEntryActivity {
    public Activity activity;
    public NumericEditText dateEdit;
    public NumericEditText valueEdit;
    public DropDownView unitDropDown;
    public TextViewBase unitsLabel;
    public View healthMonitorLayout;
    public SquareEditTextExt notesEdit;
    public FileUploadView fileUploadView;

    /**
     * The tracker's name, as the template and the unit settings know it, e.g. "Weight".
     */
    public String trackerName = "";
    /**
     * The entry being edited, or null for a new one. It decides whether the unit drop-down and the
     * health monitor row appear and whether a save adds or updates.
     */
    public IndividualTrackerLogModel trackerLog;
    /**
     * The template's description of the value field, with its limits per unit under "refVal".
     */
    public JSONObject fieldRefJson = new JSONObject();
    /**
     * Limits of the value in the current unit; "" when the template gives none.
     */
    public String minValue = "";
    public String maxValue = "";
    /**
     * The current unit of this tracker, and the user's units for the four trackers whose unit
     * can be changed here.
     */
    public int initialUnit = 1;
    /**
     * All four start at 1 and are replaced from the stored unit settings in onCreate.
     * submitUnitValue sends them back for every tracker except the one being changed.
     */
    public int heightRef = 1, weightRef = 1, waistRef = 1, temperatureRef = 1;
    /**
     * Cleared while a save is waiting for the server.
     */
    public boolean readyToSave = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Here the save icon takes the menu item's place, and the menu's place stays empty.
        setUpToolbar(new SingleFieldEntryCallbacks(this), R.drawable.notifications_save_icon, 0);

        dateEdit = findViewById(R.id.editTextDate);
        valueEdit = findViewById(R.id.txtValue);
        unitDropDown = findViewById(R.id.ddvUnits);
        unitsLabel = findViewById(R.id.lblUnits);
        healthMonitorLayout = findViewById(R.id.lytSyncDevice);
        notesEdit = findViewById(R.id.editTextNote);
        fileUploadView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEdit, notesEdit, fileUploadView, new SingleFieldDatePickerClickListener(this), new SingleFieldButtonListener(this));
        healthMonitorLayout.setOnClickListener(new HealthMonitorClickListener(this));

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Only the tracker extras and the model are read at this point. The saved values and
            // the missed slot are applied further down, once the template has set up the value
            // field and its unit.
            readTrackerExtras(intent.getExtras());
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);
            if (intent.getExtras().getSerializable("MODEL") != null) {
                trackerLog = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
            }
        }
        // The name keys both the template lookup and the unit setting matched in submitUnitValue.
        trackerName = ResourceUtils.getTrackableName(trackerId);

        // The value's label, type, unit and limits come from the tracker template.
        try {
            // If the name or "fields" is missing, a call on null throws; the exception is caught
            // and fieldRefJson stays the empty object. A "fields" list without a first entry
            // yields null instead, which is replaced just below.
            fieldRefJson = new JSONObject(ContinuousCarePrefs.getTrackerTemplate(this)).optJSONObject(trackerName).optJSONArray("fields").optJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fieldRefJson == null) fieldRefJson = new JSONObject();
        // Without a template label, the tracker's name is the hint.
        valueEdit.setHint(AppUtils.translateLabel(this, fieldRefJson.optString("label", trackerName)));
        // Only "Decimal" values keep the numeric input; any other type is plain text.
        if (!fieldRefJson.optString("type", "Decimal").equalsIgnoreCase("Decimal")) {
            valueEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // With no unit in the template the label is empty, because optString gives "".
        unitsLabel.setText(AppUtils.translateLabel(this, fieldRefJson.optString("unit")));

        try {
            // Unreadable settings leave all four units at 1.
            JSONObject units = new JSONObject(ContinuousCarePrefs.getUserUnitSettings(this));
            heightRef = units.optInt("height", 1);
            weightRef = units.optInt("weight", 1);
            waistRef = units.optInt("waist", 1);
            temperatureRef = units.optInt("temperature", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The unit must be known before setLimits runs, because setLimits picks the limits for
        // that unit.
        initialUnit = ResourceUtils.getUnitSettingValue(this, trackerId);
        setLimits();

        // Items are "label=unitId", e.g. "kg=1"; trackers without a choice of unit show the
        // template's unit instead.
        int unitArray = 0;
        // The tracker id picks which unit list is offered. For any other id, unitArray stays 0 and
        // only the label is shown.
        switch (trackerId) {
            case "45":
                unitArray = R.array.dropDownHeightUnit;
                break;
            case "2":
                unitArray = R.array.dropDownWeightUnit;
                break;
            case "20":
                unitArray = R.array.dropDownWaistUnit;
                break;
            case "43":
                unitArray = R.array.dropDownTemperatureUnit;
                break;
        }
        // The drop-down is offered only for a new entry. An edit keeps the label, which then shows
        // the saved unit.
        if (unitArray != 0 && trackerLog == null) {
            ArrayList<DropDownModel> unitOptions = new ArrayList<>();
            for (String option : getResources().getStringArray(unitArray)) {
                DropDownModel model = StringUtils.toDropDownModel(option);
                model.setText(AppUtils.translateLabel(this, option.split("=")[0]));
                unitOptions.add(model);
                // Items are matched on the part after "=", so with initialUnit 1 the item "kg=1"
                // becomes the shown choice. Every item needs an "=" for this lookup.
                if (option.split("=")[1].equals("" + initialUnit)) {
                    unitDropDown.setText(AppUtils.translateLabel(this, option.split("=")[0]));
                }
            }
            unitDropDown.setOptions(this, unitOptions, new SingleFieldDropDownListener(this));
            // The label is hidden because the drop-down shows the unit.
            unitsLabel.setVisibility(View.GONE);
        } else {
            unitDropDown.setVisibility(View.GONE);
        }
        // Only the temperature can be read with the health monitor.
        healthMonitorLayout.setVisibility("43".equals(trackerId) && trackerLog == null ? View.VISIBLE : View.GONE);

        if (trackerLog != null) {
            try {
                // Only the first saved field's value is shown, matching the single field that
                // saveTrackerEntry sends. A malformed response is caught and the value stays
                // empty.
                JSONArray fields = new JSONObject(trackerLog.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                valueEdit.setText(fields.optJSONObject(0).optString("value"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or blank saved unit keeps the template's unit in the label.
            if (trackerLog.getDataUnit() != null && !trackerLog.getDataUnit().trim().isEmpty()) {
                unitsLabel.setText(trackerLog.getDataUnit());
            }
            showSavedAttachments(trackerLog);
            // Unlike the sleep screen's readEntryExtras(false), this screen shows the saved
            // entry's own recorded date.
            showSavedDate(trackerLog);
        }

        if (intent.getExtras() != null) {
            // The missed slot comes last, so its date replaces a saved date and the date row stops
            // opening the picker.
            readMissedEntry(intent.getExtras());
        }

        valueEdit.requestFocus();
        // The attachment view stays hidden unless HAS_ATTACHMENT was passed as true.
        fileUploadView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes the limits for the current unit from "refVal", or the field's own limits when the
     * template has none per unit.
     */
    public final void setLimits() {
        // For example, with initialUnit 2 and refVal {"2": {"absMin": "35", "absMax": "42"}}, the
        // limits become "35" and "42". Without a "2" key, or without refVal, the field's own
        // absMin and absMax apply, and a missing one leaves "", which turns that check off.
        JSONObject limits = fieldRefJson.optJSONObject("refVal") != null ? fieldRefJson.optJSONObject("refVal").optJSONObject("" + initialUnit) : null;
        if (limits == null) limits = fieldRefJson;
        minValue = limits.optString("absMin");
        maxValue = limits.optString("absMax");
    }

    @Override
    public String getActivityId() {
        return "AddTrackerSingleField";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_tracker_single_field;
    }

    /**
     * While an attachment is still uploading, leaving needs confirmation.
     */
    public final void onToolbarBack() {
        confirmExit();
    }

    /**
     * Closes the screen after a save; see openTrackerLog.
     */
    public void finishAndShowGraph() {
        openTrackerLog();
    }

    /**
     * Saves the chosen unit of this tracker to the user's unit settings, sending the other stored
     * units unchanged; previousLabel is shown again if the request fails.
     */
    public static void submitUnitValue(AddTrackerSingleField field, String previousLabel, int unit, String trackerName) {
        JSONObject units;
        try {
            // Unreadable stored settings fall back to an empty object, so the other four units are
            // sent as 1.
            units = new JSONObject(ContinuousCarePrefs.getUserUnitSettings(field));
        } catch (Exception e) {
            units = new JSONObject();
        }
        // Keys and values are paired by position, so both arrays must keep the same order and
        // length.
        String[] keys = {"height", "weight", "waist", "temperature", "bloodsugar", "cholesterol",
                "bloodKetone", "urineGlucose", "timezoneOffset", "deviceType", "token"};
        // Only the unit whose tracker name matches, ignoring case, takes the new value; the waist
        // is matched by "Waist Measurement". For example, trackerName "Weight" with unit 2 sends
        // weight "2", and height, waist and temperature come from the fields loaded in onCreate.
        String[] values = {
                ("height".equalsIgnoreCase(trackerName) ? unit : field.heightRef) + "",
                ("weight".equalsIgnoreCase(trackerName) ? unit : field.weightRef) + "",
                ("Waist Measurement".equalsIgnoreCase(trackerName) ? unit : field.waistRef) + "",
                ("temperature".equalsIgnoreCase(trackerName) ? unit : field.temperatureRef) + "",
                units.optInt("bloodsugar", 1) + "",
                units.optInt("cholesterol", 1) + "",
                units.optInt("bloodKetone", 1) + "",
                units.optInt("urineGlucose", 1) + "",
                AppUtils.getTimezoneOffsetHours(), "1", ContinuousCarePrefs.getUserAuthToken(field)};
        new CachedApiService(field, ApiEndpoints.setUnitSettingsUrl, false, field.progressView)
                .post(keys, values, 1, new UnitSettingsResponseListener(field, unit, trackerName, previousLabel));
    }

    /**
     * The toolbar's save action; it saves the same way the button does.
     */
    public static void onSaveClicked(AddTrackerSingleField field) {
        saveTrackerEntry(field);
    }

    /**
     * Checks the date and the value, and a numeric value against the limits of its unit, then
     * sends the entry.
     */
    public static void saveTrackerEntry(AddTrackerSingleField field) {
        // A cleared readyToSave means the last save has not been answered yet, which stops a
        // duplicate.
        if (!field.canSave(field.readyToSave)) return;
        String date = field.checkedDate(field.dateEdit);
        if (date == null) return;
        // The value is trimmed, so a value of only spaces counts as empty.
        String value = field.valueEdit.getText().toString().trim();
        if (value.isEmpty()) {
            field.valueEdit.setValidateResult(false, field.getString(R.string.error_mandatory_field_missing));
            return;
        }
        // Only Decimal values are normalized and checked against the limits; Decimal is also the
        // default when the template has no type. Other values are sent as typed.
        if (field.fieldRefJson.optString("type", "Decimal").equalsIgnoreCase("Decimal")) {
            // The normalized text is also what gets sent, so the server receives the parsed form
            // of a localized number.
            value = AppUtils.parseLocalizedNumber(field, value);
            try {
                double reading = Double.parseDouble(value);
                // The limits are inclusive: with minValue "30" and maxValue "300", "30" passes,
                // "25" is marked too small and "301" too large. A limit that is not a number lands
                // in the catch below and shows the invalid reading message.
                if (!field.minValue.isEmpty() && reading < Double.parseDouble(field.minValue)) {
                    field.valueEdit.setValidateResult(false, field.getString(R.string.error_value_less));
                    return;
                }
                if (!field.maxValue.isEmpty() && reading > Double.parseDouble(field.maxValue)) {
                    field.valueEdit.setValidateResult(false, field.getString(R.string.error_value_greater));
                    return;
                }
            } catch (NumberFormatException e) {
                field.valueEdit.setValidateResult(false, field.getString(R.string.err_invalid_reading));
                return;
            }
        }
        // Uploads are checked only after every field check passes.
        if (!field.uploadsDone()) return;

        String data;
        try {
            JSONArray fields = new JSONArray();
            // The one field sent takes the template's label and name, each falling back to the
            // tracker's name.
            fields.put(new Field(field.fieldRefJson.optString("label", field.trackerName), field.fieldRefJson.optString("name", field.trackerName), value).toJson());
            data = field.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Cleared only after every check passed and the data was built, so a failed check leaves
        // saving open. A saved trackerLog sends an update; otherwise an add.
        field.readyToSave = false;
        field.sendEntry(field.trackerId, date, data, field.trackerLog,
                new SingleFieldCreateCallback(field), new SingleFieldSaveCallback(field));
    }
}
