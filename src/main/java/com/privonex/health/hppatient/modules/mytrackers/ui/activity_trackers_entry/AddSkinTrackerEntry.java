package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.os.Bundle;

import app.tracker.entry.listeners.SkinButtonListener;
import app.tracker.entry.listeners.SkinDateClickListener;
import app.tracker.entry.listeners.SkinEntryCallbacks;
import app.tracker.entry.listeners.SkinEntryResponseHandler;
import app.tracker.entry.listeners.SkinSaveCallback;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;

/**
 * Screen for adding or editing one skin log: the skin condition and the affected area, with a
 * date, a note and optional attachments such as photos.
 */
public class AddSkinTrackerEntry extends TrackerEntryActivity {
    public NumericEditText dateEditText;
    public SquareEditTextExt conditionEditText;
    public SquareEditTextExt areaEditText;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    public IndividualTrackerLogModel trackerLogModel;
    /**
     * True while no save request is in flight, so the entry may be submitted.
     */
    public boolean isNotSubmitting = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new SkinEntryCallbacks(this), 0, R.drawable.notifications_save_icon);

        dateEditText = findViewById(R.id.editTextDate);
        conditionEditText = findViewById(R.id.editTextSkinCondition);
        areaEditText = findViewById(R.id.editTextAffectedArea);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new SkinDateClickListener(this), new SkinButtonListener(this));

        readEntryExtras(true);

        conditionEditText.requestFocus();
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        trackerLogModel = model;
        try {
            JSONArray fields = savedFields(model);
            // Fields are read by position, as submitEntry writes them: 0 is the condition and 1
            // the area.
            conditionEditText.setText(fields.optJSONObject(0).optString("value"));
            areaEditText.setText(fields.optJSONObject(1).optString("value"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "AddSkinTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_skin_tracker_entry;
    }

    /**
     * Checks the date and that the condition is given, then sends the entry.
     */
    public static void submitEntry(AddSkinTrackerEntry entry) {
        if (!entry.canSave(entry.isNotSubmitting)) return;
        String date = entry.checkedDate(entry.dateEditText);
        if (date == null) return;
        // The condition is the only required field. It is trimmed, so input that is only blanks
        // counts as missing and puts the error on the field.
        String condition = entry.conditionEditText.getText().trim();
        if (condition.isEmpty()) {
            entry.conditionEditText.setError(entry.getString(R.string.error_mandatory_field_missing));
            return;
        }
        // Checked after the fields, so a missing condition is reported first.
        if (!entry.uploadsDone()) return;

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Skin Condition", "skin_desc", condition).toJson());
            // The area is optional and is sent trimmed, even when nothing was typed.
            fields.put(new Field("Affected Area", "AffectedArea", entry.areaEditText.getText().trim()).toJson());
            data = entry.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Cleared only after the payload is built, so a failure above leaves saving open.
        entry.isNotSubmitting = false;
        entry.sendEntry(entry.trackerId, date, data, entry.trackerLogModel,
                new SkinEntryResponseHandler(entry), new SkinSaveCallback(entry));
    }
}
