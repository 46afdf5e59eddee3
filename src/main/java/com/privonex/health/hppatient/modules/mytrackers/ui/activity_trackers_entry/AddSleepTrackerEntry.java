/*
 * Lets the user log one night's sleep as a bed time, a wake-up time and a quality, using the
 * shared entry screen it extends. onCreate wires the views and listeners. The shared extras
 * reading then calls back into showSavedEntry when an entry is passed in for editing. saveEntry
 * validates both times against each other, builds five fields and passes them to the shared
 * sendEntry with the wake-up time as the entry's date. The two busy flags block a second save
 * while one is in flight.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.os.Bundle;
import android.view.View;

import app.tracker.entry.listeners.SleepButtonClickListener;
import app.tracker.entry.listeners.SleepDateClickListener;
import app.tracker.entry.listeners.SleepDatePickerClickListener;
import app.tracker.entry.listeners.SleepEntryActionListener;
import app.tracker.entry.listeners.SleepEntryResponseListener;
import app.tracker.entry.listeners.SleepQualityInvertedRadioListener;
import app.tracker.entry.listeners.SleepQualityRadioListener;
import app.tracker.entry.listeners.SleepQualityDisturbedRadioListener;
import app.tracker.entry.listeners.SleepSaveResponseListener;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;

/**
 * Screen for adding or editing one sleep log: when the user went to bed, when they woke up and how
 * the sleep was (good, restful or disturbed), with a note and optional attachments. The wake-up
 * time is the entry's date.
 */
public class AddSleepTrackerEntry extends TrackerEntryActivity {
    public NumericEditText timeToBedEditText;
    /**
     * The row that holds the bed time; the row, not the field, opens the bed time picker.
     */
    public View timeToBedLayout;
    public NumericEditText dateTimeInput;
    public RadioButtonCustom goodRadio;
    public RadioButtonCustom restfulRadio;
    public RadioButtonCustom disturbedRadio;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    public IndividualTrackerLogModel trackerLogModel;
    /**
     * "Good", "Restful" or "Disturbed", following the radio buttons.
     */
    public String sleepQuality = "Good";
    /**
     * Cleared while a new entry is being saved.
     */
    public boolean readyToSave = true;
    /**
     * Cleared while an edited entry is being saved.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The save icon goes in the menu's place, and the menu item's place stays empty.
        setUpToolbar(new SleepEntryActionListener(this), 0, R.drawable.notifications_save_icon);

        timeToBedEditText = findViewById(R.id.editTextTimeToBed);
        timeToBedLayout = findViewById(R.id.relTimeToBed);
        dateTimeInput = findViewById(R.id.editTextDate);
        goodRadio = findViewById(R.id.radGood);
        restfulRadio = findViewById(R.id.radRestful);
        disturbedRadio = findViewById(R.id.radDisturbed);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        // Registers the date, note and attachment views with the base class before any extras are
        // read, because readEntryExtras, the missed slot and the upload checks all use them; here
        // the date field holds the wake-up time.
        setUpEntryViews(dateTimeInput, noteEditText, attachmentView, new SleepDatePickerClickListener(this), new SleepButtonClickListener(this));
        timeToBedLayout.setOnClickListener(new SleepDateClickListener(this));
        // Good is checked before any listener is attached, so a new entry starts with Good,
        // matching the field's default.
        goodRadio.setChecked(true);
        goodRadio.setOnCheckedChangeListener(new SleepQualityInvertedRadioListener(this));
        restfulRadio.setOnCheckedChangeListener(new SleepQualityRadioListener(this));
        disturbedRadio.setOnCheckedChangeListener(new SleepQualityDisturbedRadioListener(this));

        // The shown date is the wake-up time, which the bed time and quality join when editing.
        readEntryExtras(false);
    }

    /**
     * The stored fields are the bed date and time, the wake-up date and time, and the quality.
     */
    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        // Kept so that saveEntry updates this entry instead of adding a new one, and clears
        // canSubmit rather than readyToSave.
        trackerLogModel = model;
        try {
            JSONArray fields = savedFields(model);
            // Fields 0 and 1 hold the saved bed date and time, joined as "dd-MM-yyyy HH:mm" and
            // shown in DATE_FORMAT. A missing field makes optJSONObject return null, and the
            // exception that follows is caught below, leaving the later fields unset.
            timeToBedEditText.setText(AppUtils.reformatDateWithFallback(fields.optJSONObject(0).optString("value") + " " + fields.optJSONObject(1).optString("value"), DATE_FORMAT, "dd-MM-yyyy HH:mm"));
            dateTimeInput.setText(AppUtils.reformatDateWithFallback(fields.optJSONObject(2).optString("value") + " " + fields.optJSONObject(3).optString("value"), DATE_FORMAT, "dd-MM-yyyy HH:mm"));
            String quality = fields.optJSONObject(4).optString("value");
            // Any other stored value, including "Good" or an empty one, leaves Good checked and
            // sleepQuality at "Good". A match keeps the stored spelling, e.g. "restful".
            if ("Restful".equalsIgnoreCase(quality) || "Disturbed".equalsIgnoreCase(quality)) {
                sleepQuality = quality;
                goodRadio.setChecked(false);
                ("Restful".equalsIgnoreCase(quality) ? restfulRadio : disturbedRadio).setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "AddSleepTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_sleep_tracker_entry;
    }

    /**
     * Checks that both times are given, not in the future, and that the wake-up comes after going
     * to bed, then sends the two times and the quality.
     */
    public static void saveEntry(AddSleepTrackerEntry entry) {
        // If either flag is cleared, a save is still in flight, so both must be set to continue.
        if (!entry.canSave(entry.readyToSave && entry.canSubmit)) return;
        String bedTime = entry.checkedDate(entry.timeToBedEditText);
        if (bedTime == null) return;
        String wakeTime = entry.checkedDate(entry.dateTimeInput);
        if (wakeTime == null) return;
        // The times are compared as milliseconds, so an equal time is rejected too. For example,
        // bed at 11:30 PM and wake-up at 06:45 AM on the same day puts the wake-up before bed and
        // marks the wake-up field.
        if (AppUtils.parseDateToMillis(wakeTime, DATE_FORMAT) <= AppUtils.parseDateToMillis(bedTime, DATE_FORMAT)) {
            entry.dateTimeInput.setValidateResult(false, entry.getString(R.string.error_sleep_wake_before_bed));
            return;
        }
        // Uploads are checked only after the time checks pass, so a running upload never hides a
        // wrong time.
        if (!entry.uploadsDone()) return;

        String data;
        try {
            JSONArray fields = new JSONArray();
            // Each time is split into a date in "dd-MM-yyyy" and a time in "HH:mm", so 11:30 PM
            // becomes "23:30". The five fields follow the order in which showSavedEntry reads them
            // back.
            fields.put(new Field("Sleep Date", "sleep_on", AppUtils.reformatDateWithFallback(bedTime, "dd-MM-yyyy", DATE_FORMAT)).toJson());
            fields.put(new Field("Sleep Time", "sleep_at", AppUtils.reformatDateWithFallback(bedTime, "HH:mm", DATE_FORMAT)).toJson());
            fields.put(new Field("Wake Up Date", "wake_on", AppUtils.reformatDateWithFallback(wakeTime, "dd-MM-yyyy", DATE_FORMAT)).toJson());
            fields.put(new Field("Wake Up Time", "wake_at", AppUtils.reformatDateWithFallback(wakeTime, "HH:mm", DATE_FORMAT)).toJson());
            fields.put(new Field("Sleep Quality", "SleepQuality", entry.sleepQuality).toJson());
            data = entry.entryData(fields);
        } catch (Exception e) {
            // A JSON error while building the data skips the save and leaves both busy flags set.
            e.printStackTrace();
            return;
        }

        // With no saved model the entry goes to the add endpoint; an edit goes to the update
        // endpoint keyed by the model's id.
        if (entry.trackerLogModel == null) {
            entry.readyToSave = false;
        } else {
            entry.canSubmit = false;
        }
        // The wake-up time is the date sent with the entry.
        entry.sendEntry(entry.trackerId, wakeTime, data, entry.trackerLogModel,
                new SleepEntryResponseListener(entry), new SleepSaveResponseListener(entry));
    }
}
