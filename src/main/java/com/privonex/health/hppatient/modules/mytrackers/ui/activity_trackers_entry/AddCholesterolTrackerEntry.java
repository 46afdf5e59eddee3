/*
 * Builds the lipid profile entry form, sets its unit from the stored unit settings, and turns the
 * five values into one saved log. onCreate finds the views, reads the settings into the unit
 * fields, builds the unit drop-down and applies the label whose id equals cholesterolUnit, then
 * calls readEntryExtras. showSavedEntry overrides the inherited hook that fills the form from a
 * saved log. validateAndSubmit runs the inherited checks in turn and sends five fields, each
 * tagged with unitLabel, through sendEntry. unitLabel is the state that ties the label views, the
 * drop-down and the submitted fields together.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import app.tracker.entry.listeners.CholesterolButtonListener;
import app.tracker.entry.listeners.CholesterolCreateCallback;
import app.tracker.entry.listeners.CholesterolDateClickListener;
import app.tracker.entry.listeners.CholesterolDropDownListener;
import app.tracker.entry.listeners.CholesterolEntryCallbacks;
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
 * Screen for adding or editing one lipid profile log: total cholesterol, HDL, LDL, triglycerides
 * and VLDL in the unit chosen in the drop-down, with a date, a note and optional attachments.
 * Changing the unit saves it to the user's unit settings at once.
 */
public class AddCholesterolTrackerEntry extends TrackerEntryActivity {
    public Activity activity;
    public NumericEditText dateEditText;
    public NumericEditText totalCholesterolEditText;
    public NumericEditText hdlEditText;
    public NumericEditText ldlEditText;
    public NumericEditText triglyceridesEditText;
    public NumericEditText vldlEditText;
    /**
     * Five labels, one per value field in the same order as the value fields; setUnitLabels gives
     * all of them the same unit text.
     */
    public TextViewBase[] unitLabelViews;
    public DropDownView unitDropDown;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    /**
     * Set only by showSavedEntry and null otherwise; it is handed to sendEntry together with the
     * new data.
     */
    public IndividualTrackerLogModel trackerLogModel;
    /**
     * Cleared while a save or a unit change is waiting for the server.
     */
    public boolean canSubmit = true;

    /**
     * The user's unit settings; all of them are sent again when the cholesterol unit changes.
     */
    public int heightUnit = 1, weightUnit = 1, waistUnit = 1, temperatureUnit = 1, bloodSugarUnit = 1,
            cholesterolUnit = 1, bloodKetoneUnit = 1, urineGlucoseUnit = 1;
    /**
     * Label of the unit shown beside the values, e.g. "mg/dL".
     */
    public String unitLabel = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setUpToolbar(new CholesterolEntryCallbacks(this), 0, R.drawable.notifications_save_icon);

        dateEditText = findViewById(R.id.editTextDate);
        totalCholesterolEditText = findViewById(R.id.editTextTotalCholesterol);
        hdlEditText = findViewById(R.id.editTextHdl);
        ldlEditText = findViewById(R.id.editTextLdl);
        triglyceridesEditText = findViewById(R.id.editTextTriglycerides);
        vldlEditText = findViewById(R.id.editTextVldl);
        unitLabelViews = new TextViewBase[]{findViewById(R.id.lblTotalCholesterolUnit), findViewById(R.id.lblHdlUnit),
                findViewById(R.id.lblLdlUnit), findViewById(R.id.lblTriglyceridesUnit), findViewById(R.id.lblVldlUnit)};
        unitDropDown = findViewById(R.id.ddvUnits);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new CholesterolDateClickListener(this), new CholesterolButtonListener(this));

        // The stored unit settings decide the unit shown; a missing or unreadable setting keeps 1.
        try {
            JSONObject units = new JSONObject(ContinuousCarePrefs.getUserUnitSettings(this));
            heightUnit = units.optInt("height", 1);
            weightUnit = units.optInt("weight", 1);
            waistUnit = units.optInt("waist", 1);
            temperatureUnit = units.optInt("temperature", 1);
            bloodSugarUnit = units.optInt("bloodsugar", 1);
            cholesterolUnit = units.optInt("cholesterol", 1);
            bloodKetoneUnit = units.optInt("bloodKetone", 1);
            urineGlucoseUnit = units.optInt("urineGlucose", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Items are "label=unitId", e.g. "mg/dL=1".
        ArrayList<DropDownModel> unitOptions = new ArrayList<>();
        // Each item must contain "=", because the split below reads index 1. For example, with
        // cholesterolUnit 2 an item "label=2" matches and "label" becomes unitLabel. If no item
        // matches, unitLabel keeps its initial value and the drop-down text is left unset.
        for (String option : getResources().getStringArray(R.array.dropDownCholesterolUnit)) {
            DropDownModel model = StringUtils.toDropDownModel(option);
            // The shown text is set to the part before "=" only.
            model.setText(option.split("=")[0]);
            unitOptions.add(model);
            if (option.split("=")[1].equals("" + cholesterolUnit)) {
                setUnitLabels(option.split("=")[0]);
            }
        }
        // The listener handles later choices; the starting label was already applied by
        // setUnitLabels in the loop above.
        unitDropDown.setOptions(this, unitOptions, new CholesterolDropDownListener(this));

        // Runs after the defaults are in place, so any label set from here on replaces the one
        // taken from the settings.
        readEntryExtras(true);

        totalCholesterolEditText.requestFocus();
    }

    /**
     * When editing, the values keep the unit they were saved in, so the unit can't be changed and
     * only its label is shown.
     */
    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        trackerLogModel = model;
        try {
            JSONArray fields = savedFields(model);
            NumericEditText[] valueFields = {totalCholesterolEditText, hdlEditText, ldlEditText, triglyceridesEditText, vldlEditText};
            // Fills at most five values, in the order total, HDL, LDL, triglycerides, VLDL that
            // validateAndSubmit writes them; a shorter saved array leaves the remaining inputs as
            // they were.
            for (int i = 0; i < valueFields.length && i < fields.length(); i++) {
                valueFields[i].setText(fields.optJSONObject(i).optString("value"));
            }
            // The unit comes from the first field only and is applied to all five labels, and a
            // blank one keeps the label from the settings. An empty array makes optJSONObject(0)
            // return null, so this call throws and is caught below.
            if (!fields.optJSONObject(0).optString("unit").trim().isEmpty()) {
                setUnitLabels(fields.optJSONObject(0).optString("unit"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Done after the try, so the unit choice is hidden even when the saved fields fail to
        // parse.
        unitDropDown.setVisibility(View.GONE);
    }

    /**
     * Shows the unit label in the drop-down and beside every value.
     */
    public void setUnitLabels(String label) {
        // unitLabel is only set here and is what validateAndSubmit attaches to every field, so the
        // label shown is the unit that gets sent.
        unitLabel = label;
        unitDropDown.setText(label);
        for (TextViewBase unitLabelView : unitLabelViews) {
            unitLabelView.setText(label);
        }
    }

    @Override
    public String getActivityId() {
        return "AddCholesterolTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_cholesterol_tracker_entry;
    }

    /**
     * While an attachment is still uploading, leaving needs confirmation.
     */
    public final void handleBack() {
        confirmExit();
    }

    /**
     * Checks the date, that at least one value is given and that the given values are numbers,
     * then sends the entry with the unit shown beside the values.
     */
    public static void validateAndSubmit(AddCholesterolTrackerEntry entry) {
        // Each check stops the save on failure, in this order: the inherited gate with canSubmit,
        // the date, the five numbers, then the uploads.
        if (!entry.canSave(entry.canSubmit)) return;
        String date = entry.checkedDate(entry.dateEditText);
        if (date == null) return;
        // values is read by index 0 to 4 below, so this array must keep the same order as the
        // labels and names.
        String[] values = entry.checkedNumbers(new NumericEditText[]{entry.totalCholesterolEditText, entry.hdlEditText, entry.ldlEditText, entry.triglyceridesEditText, entry.vldlEditText});
        if (values == null || !entry.uploadsDone()) return;

        String data;
        try {
            String[] labels = {"Total Cholesterol", "HDL", "LDL", "Triglycerides", "VLDL"};
            String[] names = {"TotalCholesterol", "HDL", "LDL", "Triglycerides", "VLDL"};
            JSONArray fields = new JSONArray();
            for (int i = 0; i < labels.length; i++) {
                // Every field gets the same unit. For example, with unitLabel "mg/dL" the HDL
                // entry is the JSON of Field("HDL", "HDL", values[1]) with "unit": "mg/dL" added.
                fields.put(new Field(labels[i], names[i], values[i]).toJson().put("unit", entry.unitLabel));
            }
            data = entry.entryData(fields);
        } catch (Exception e) {
            // A failure here returns before canSubmit is cleared, so the user can try again.
            e.printStackTrace();
            return;
        }

        // Cleared only after the payload is built, just before sending.
        entry.canSubmit = false;
        entry.sendEntry(entry.trackerId, date, data, entry.trackerLogModel,
                new CholesterolCreateCallback(entry), new CholesterolCreateCallback(entry));
    }
}
