package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.os.Bundle;

import app.tracker.entry.listeners.CreatineDateClickListener;
import app.tracker.entry.listeners.CreatineDeleteClickListener;
import app.tracker.entry.listeners.CreatineEntryActionListener;
import app.tracker.entry.listeners.CreatineEntryResponse;
import app.tracker.entry.listeners.CreatineSaveResponse;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;

/**
 * Screen for adding or editing one creatinine (kidney function) log: serum creatinine, eGFR,
 * 24-hour urine protein and creatinine clearance, with a date, a note and optional attachments.
 * Any one of the four values is enough to save.
 */
public class AddCreatineTrackerEntry extends TrackerEntryActivity {
    public NumericEditText dateEditText;
    public NumericEditText creatinineEditText;
    public NumericEditText egfrEditText;
    public NumericEditText urineProteinEditText;
    public NumericEditText clearanceEditText;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    public IndividualTrackerLogModel entryModel;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean submitEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new CreatineEntryActionListener(this), 0, R.drawable.notifications_save_icon);

        dateEditText = findViewById(R.id.editTextDate);
        creatinineEditText = findViewById(R.id.editTextSerumCreatinine);
        egfrEditText = findViewById(R.id.editTextEgfr);
        urineProteinEditText = findViewById(R.id.editTextUrineProtein);
        clearanceEditText = findViewById(R.id.editTextCreatinineClearance);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new CreatineDateClickListener(this), new CreatineDeleteClickListener(this));

        // A passed model means an existing log is edited: its four values, note, attachments
        // and date are shown, and saving updates that log.
        readEntryExtras(true);

        creatinineEditText.requestFocus();
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        entryModel = model;
        try {
            JSONArray fields = savedFields(model);
            // This must follow the order submitEntry puts the fields in. If fewer fields were
            // saved, the later boxes stay empty.
            NumericEditText[] valueFields = {creatinineEditText, egfrEditText, urineProteinEditText, clearanceEditText};
            for (int i = 0; i < valueFields.length && i < fields.length(); i++) {
                valueFields[i].setText(fields.optJSONObject(i).optString("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "AddCreatineTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_creatine_tracker_entry;
    }

    /**
     * Checks the date, that at least one value is given and that every given value is a number,
     * then sends the entry: a new one to the add endpoint, an edited one to the update endpoint.
     */
    public static void submitEntry(AddCreatineTrackerEntry entry) {
        if (!entry.canSave(entry.submitEnabled)) return;
        String date = entry.checkedDate(entry.dateEditText);
        if (date == null) return;
        // values[0] to values[3] follow this array's order, and the Field lines below depend on
        // it.
        String[] values = entry.checkedNumbers(new NumericEditText[]{entry.creatinineEditText, entry.egfrEditText, entry.urineProteinEditText, entry.clearanceEditText});
        if (values == null || !entry.uploadsDone()) return;

        String data;
        try {
            JSONArray fields = new JSONArray();
            // showSavedEntry reads these back by position. Reordering them here would put saved
            // values in the wrong boxes when an edited log is reloaded.
            fields.put(new Field("Serum Creatinine", "SerumCreatinine", values[0]).toJson());
            fields.put(new Field("eGFR", "eGFR", values[1]).toJson());
            fields.put(new Field("Urine Protein", "UrineProtein", values[2]).toJson());
            fields.put(new Field("Creatinine Clearance", "CreatinineClearance", values[3]).toJson());
            data = entry.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The flag is cleared only after every check has passed, so a rejected entry can be
        // corrected and saved again.
        entry.submitEnabled = false;
        entry.sendEntry(entry.trackerId, date, data, entry.entryModel,
                new CreatineSaveResponse(entry), new CreatineEntryResponse(entry));
    }
}
