/*
 * Builds the oxygen level entry form and turns the chosen reading method and the level into one
 * saved log. onCreate fills the method drop-down with translated labels, wires the monitor row to
 * OxygenMonitorClickListener and calls readEntryExtras. submitEntry checks the date and the level,
 * maps the shown method back to its untranslated value and sends two fields through sendEntry.
 * showSavedEntry reads them back at positions 0 and 1. canSubmit is the shared flag that the
 * inherited save gate checks.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.tracker.entry.listeners.OxygenDatePickerClickListener;
import app.tracker.entry.listeners.OxygenDropDownListener;
import app.tracker.entry.listeners.OxygenLevelButtonClickListener;
import app.tracker.entry.listeners.OxygenLevelEntryListener;
import app.tracker.entry.listeners.OxygenLevelResponseListener;
import app.tracker.entry.listeners.OxygenLevelSaveResponseListener;
import app.tracker.entry.listeners.OxygenMonitorClickListener;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Screen for adding or editing one oxygen level (SpO2) log: how it was measured and the level in
 * percent, with a date, a note and optional attachments. A reading can also be taken with the
 * health monitor. The fields are kept in the order a synced device reading uses.
 */
public class AddOxygenLevelTrackerEntry extends TrackerEntryActivity {
    public Activity activity;
    public NumericEditText dateTimeInput;
    public DropDownView readingDropdown;
    public NumericEditText oxygenLevelEditText;
    public View deviceLayout;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    /**
     * Set only by showSavedEntry and null for a new entry; it is passed to sendEntry with the new
     * data.
     */
    public IndividualTrackerLogModel trackerLogModel;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setUpToolbar(new OxygenLevelEntryListener(this), 0, R.drawable.notifications_save_icon);

        dateTimeInput = findViewById(R.id.editTextDate);
        readingDropdown = findViewById(R.id.ddvReadingMethod);
        oxygenLevelEditText = findViewById(R.id.editTextOxygenLevel);
        deviceLayout = findViewById(R.id.lytSyncDevice);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateTimeInput, noteEditText, attachmentView, new OxygenDatePickerClickListener(this), new OxygenLevelButtonClickListener(this));
        // Tapping the monitor row hands control to OxygenMonitorClickListener; showSavedEntry
        // hides this row when an entry is being edited.
        deviceLayout.setOnClickListener(new OxygenMonitorClickListener(this));

        // The methods are kept as saved and shown translated; the first one is preselected.
        String[] methods = getResources().getStringArray(R.array.oxygen_reading_methods);
        ArrayList<DropDownModel> methodOptions = new ArrayList<>();
        for (String method : methods) {
            // The model and the text both hold the translated label, so submitEntry has to map the
            // choice back to the saved value.
            DropDownModel model = StringUtils.toDropDownModel(AppUtils.translateLabel(this, method));
            model.setText(AppUtils.translateLabel(this, method));
            methodOptions.add(model);
        }
        readingDropdown.setOptions(this, methodOptions, new OxygenDropDownListener(this));
        // An empty method array leaves the drop-down text unset.
        if (methods.length > 0) {
            readingDropdown.setText(AppUtils.translateLabel(this, methods[0]));
        }

        readEntryExtras(true);

        oxygenLevelEditText.requestFocus();
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        trackerLogModel = model;
        try {
            JSONArray fields = savedFields(model);
            // The saved method is untranslated, so it is translated before being shown; index 1 is
            // the level, matching the order submitEntry writes.
            readingDropdown.setText(AppUtils.translateLabel(this, fields.optJSONObject(0).optString("value")));
            oxygenLevelEditText.setText(fields.optJSONObject(1).optString("value"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try, so the monitor row is hidden for every edit, even when the saved
        // fields fail to parse.
        deviceLayout.setVisibility(View.GONE);
    }

    @Override
    public String getActivityId() {
        return "AddOxygenLevelTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_oxygen_level_tracker_entry;
    }

    /**
     * Closes the screen after a save; see openTrackerLog.
     */
    public void openTrackerGraph() {
        openTrackerLog();
    }

    /**
     * Checks the date and the level, then sends the method and the level.
     */
    public static void submitEntry(AddOxygenLevelTrackerEntry entry) {
        if (!entry.canSave(entry.canSubmit)) return;
        String date = entry.checkedDate(entry.dateTimeInput);
        if (date == null) return;
        String level = entry.checkedNumber(entry.oxygenLevelEditText, true);
        // A null level stops the save before the uploads are checked.
        if (level == null || !entry.uploadsDone()) return;

        // The method is saved untranslated.
        String method = entry.readingDropdown.getText();
        // There is no break, so the last matching option wins; a text that matches none is sent as
        // shown.
        for (String option : entry.getResources().getStringArray(R.array.oxygen_reading_methods)) {
            if (AppUtils.translateLabel(entry, option).equalsIgnoreCase(method)) {
                method = option;
            }
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            // Order matters, because showSavedEntry reads the method at index 0 and the level at
            // index 1.
            fields.put(new Field("OxygenLevelReading", "OxygenLevelReading", method).toJson());
            fields.put(new Field("oxygenlevel", "oxygenlevel", level).toJson());
            data = entry.entryData(fields);
        } catch (Exception e) {
            // Returns before canSubmit is cleared, so the save can be tried again.
            e.printStackTrace();
            return;
        }

        // Cleared only once every check has passed and the payload is built.
        entry.canSubmit = false;
        entry.sendEntry(entry.trackerId, date, data, entry.trackerLogModel,
                new OxygenLevelSaveResponseListener(entry), new OxygenLevelResponseListener(entry));
    }
}
