package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.os.Bundle;
import android.view.View;

import app.tracker.entry.listeners.ThyroidDatePickerListener;
import app.tracker.entry.listeners.ThyroidEntryButtonListener;
import app.tracker.entry.listeners.ThyroidEntryCallbacks;
import app.tracker.entry.listeners.ThyroidEntryClickListener;
import app.tracker.entry.listeners.ThyroidEntryResponseListener;
import app.tracker.entry.listeners.ThyroidSaveResponseListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;

/**
 * Screen for adding or editing one thyroid panel log: TSH, total and free T4, total and free T3,
 * thyroglobulin and the two antibodies, with a date, a note and optional attachments. Any one
 * value is enough to save; the toolbar's menu item saves.
 */
public class AddThyroidTrackerAdd extends TrackerEntryActivity {
    /**
     * Field labels and names in the order the log reads them.
     */
    public static final String[] FIELD_LABELS = {"TSH", "Total T4", "Free T4", "Total T3", "Free T3", "Thyroglobulin",
            "Anti-Thyroglobulin Antibody", "Thyroid Peroxidase Antibodies"};
    /**
     * FIELD_LABELS, FIELD_NAMES and valueFields pair by index. submitEntry and showSavedEntry use
     * the same i for all three, so they must stay in the same order.
     */
    public static final String[] FIELD_NAMES = {"TSH", "TotalT4", "FreeT4", "TotalT3", "FreeT3", "Thyroglobulin",
            "AntiThyroglobulinantibody", "ThyroidPeroxidaseAntibodies"};

    public NumericEditText dateEditText;
    public NumericEditText[] valueFields;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;
    public View cancelButton;

    public IndividualTrackerLogModel entryModel;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The save icon takes the menu item's place.
        setUpToolbar(new ThyroidEntryCallbacks(this), R.drawable.notifications_save_icon, 0);

        dateEditText = findViewById(R.id.editTextDate);
        // This order must match FIELD_NAMES, because saved values are shown back into these fields
        // by position.
        valueFields = new NumericEditText[]{findViewById(R.id.editTextTsh), findViewById(R.id.editTextTotalT4),
                findViewById(R.id.editTextFreeT4), findViewById(R.id.editTextTotalT3), findViewById(R.id.editTextFreeT3),
                findViewById(R.id.editTextThyroglobulin), findViewById(R.id.editTextAntiThyroglobulin),
                findViewById(R.id.editTextThyroidPeroxidase)};
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        cancelButton = findViewById(R.id.cancelButton);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new ThyroidDatePickerListener(this), new ThyroidEntryButtonListener(this));
        cancelButton.setOnClickListener(new ThyroidEntryClickListener(this));

        // Unlike the sleep screen, an edited entry's saved date replaces the current time.
        readEntryExtras(true);

        valueFields[0].requestFocus();
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        entryModel = model;
        try {
            JSONArray fields = savedFields(model);
            // The loop stops at the shorter list. A saved entry with fewer fields leaves the
            // remaining inputs blank, and extra saved fields are ignored.
            for (int i = 0; i < valueFields.length && i < fields.length(); i++) {
                valueFields[i].setText(fields.optJSONObject(i).optString("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "AddThyroidTrackerAdd";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_thyroid_tracker_entry;
    }

    /**
     * The toolbar's back goes through the same upload check as the back key.
     */
    public final void onToolbarBack() {
        confirmExit();
    }

    /**
     * The toolbar's save action; it saves the same way the button does.
     */
    public static void onSubmitClicked(AddThyroidTrackerAdd activity) {
        submitEntry(activity);
    }

    /**
     * Checks the date, that at least one value is given and that the given values are numbers,
     * then sends all eight fields, blank ones included.
     */
    public static void submitEntry(AddThyroidTrackerAdd activity) {
        if (!activity.canSave(activity.canSubmit)) return;
        String date = activity.checkedDate(activity.dateEditText);
        if (date == null) return;
        String[] values = activity.checkedNumbers(activity.valueFields);
        // The values hold "" for blank inputs. checkedNumbers returns null, with a field marked,
        // when a value is no number or all are blank.
        if (values == null || !activity.uploadsDone()) return;

        String data;
        try {
            JSONArray fields = new JSONArray();
            for (int i = 0; i < FIELD_NAMES.length; i++) {
                // Blank values are sent as "", so every saved entry has all eight fields in this
                // order.
                fields.put(new Field(FIELD_LABELS[i], FIELD_NAMES[i], values[i]).toJson());
            }
            data = activity.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The flag is cleared only after all checks pass and the data is built. An earlier return
        // leaves saving allowed.
        activity.canSubmit = false;
        activity.sendEntry(activity.trackerId, date, data, activity.entryModel,
                new ThyroidSaveResponseListener(activity), new ThyroidEntryResponseListener(activity));
    }
}
