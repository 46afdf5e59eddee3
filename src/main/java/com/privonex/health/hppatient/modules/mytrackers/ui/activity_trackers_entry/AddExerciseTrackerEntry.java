/*
 * Builds the exercise entry form and turns the chosen type, the duration and, for the "Other"
 * type, a description into one saved log. onCreate fills the type drop-down with translated
 * labels, calls readEntryExtras, then sets the description's visibility from the type shown at
 * that point. submitEntry checks the inputs, maps the shown type back to its untranslated value
 * and sends four or five fields through sendEntry. showSavedEntry reads the fields back by the
 * same positions that submitEntry writes them, so the two must keep one order.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.os.Bundle;
import android.view.View;

import app.tracker.entry.listeners.ExerciseClickListener;
import app.tracker.entry.listeners.ExerciseDatePickerClickListener;
import app.tracker.entry.listeners.ExerciseDropDownListener;
import app.tracker.entry.listeners.ExerciseEntryActionListener;
import app.tracker.entry.listeners.ExerciseEntryDataListener;
import app.tracker.entry.listeners.ExerciseEntryFinishListener;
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
 * Screen for adding or editing one exercise log: the exercise type, its duration in minutes and,
 * for the type "Other", a description, with a date, a note and optional attachments.
 */
public class AddExerciseTrackerEntry extends TrackerEntryActivity {
    public NumericEditText dateTimeInput;
    public DropDownView exerciseTypeDropDown;
    public NumericEditText durationEditText;
    public View detailsLayout;
    public SquareEditTextExt detailsEditText;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    /**
     * Set only by showSavedEntry and null for a new entry; it is passed to sendEntry with the new
     * data.
     */
    public IndividualTrackerLogModel trackerLog;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new ExerciseEntryActionListener(this), 0, R.drawable.notifications_save_icon);

        dateTimeInput = findViewById(R.id.editTextDate);
        exerciseTypeDropDown = findViewById(R.id.ddvExerciseType);
        durationEditText = findViewById(R.id.editTextDuration);
        detailsLayout = findViewById(R.id.lytExerciseDetails);
        detailsEditText = findViewById(R.id.editTextExerciseDetails);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateTimeInput, noteEditText, attachmentView, new ExerciseDatePickerClickListener(this), new ExerciseClickListener(this));

        // The types are kept as saved and shown translated; the first one is preselected.
        String[] exerciseTypes = getResources().getStringArray(R.array.exercise_tracker_types);
        ArrayList<DropDownModel> typeOptions = new ArrayList<>();
        for (String exerciseType : exerciseTypes) {
            // The model and the text both use the translated label, so the drop-down holds only
            // translated text and submitEntry has to map it back.
            DropDownModel model = StringUtils.toDropDownModel(AppUtils.translateLabel(this, exerciseType));
            model.setText(AppUtils.translateLabel(this, exerciseType));
            typeOptions.add(model);
        }
        exerciseTypeDropDown.setOptions(this, typeOptions, new ExerciseDropDownListener(this));
        // An empty type array leaves the drop-down text unset.
        if (exerciseTypes.length > 0) {
            exerciseTypeDropDown.setText(AppUtils.translateLabel(this, exerciseTypes[0]));
        }

        readEntryExtras(true);

        // Called after readEntryExtras, so the visibility reflects whichever type is shown by
        // then, including one set during that call.
        updateDetailsVisibility();
        durationEditText.requestFocus();
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        trackerLog = model;
        try {
            JSONArray fields = savedFields(model);
            // Positions follow submitEntry: 0 date, 1 time, 2 duration, 3 type, 4 description. The
            // saved type is untranslated, so it is translated again before it is shown.
            durationEditText.setText(fields.optJSONObject(2).optString("value"));
            exerciseTypeDropDown.setText(AppUtils.translateLabel(this, fields.optJSONObject(3).optString("value")));
            // Only an "Other" entry has a fifth field.
            if (fields.length() > 4) {
                detailsEditText.setText(fields.optJSONObject(4).optString("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The description is asked for only when the chosen type is "Other".
     */
    public void updateDetailsVisibility() {
        detailsLayout.setVisibility(isOtherType() ? View.VISIBLE : View.GONE);
    }

    public final boolean isOtherType() {
        // Compares the shown text with the translated "Other", ignoring case, so the check follows
        // the current language instead of a stored id.
        return AppUtils.translateLabel(this, "Other").equalsIgnoreCase(exerciseTypeDropDown.getText());
    }

    @Override
    public String getActivityId() {
        return "AddExerciseTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_exercise_tracker_entry;
    }

    /**
     * Checks the date and the duration, then sends the entry. The fields are the date, the time,
     * the duration, the type and, for "Other", the description.
     */
    public static void submitEntry(AddExerciseTrackerEntry entry) {
        if (!entry.canSave(entry.canSubmit)) return;
        String date = entry.checkedDate(entry.dateTimeInput);
        if (date == null) return;
        String duration = entry.checkedNumber(entry.durationEditText, true);
        // A null duration stops the save before the uploads are checked.
        if (duration == null || !entry.uploadsDone()) return;

        // The type is saved untranslated.
        String exerciseType = entry.exerciseTypeDropDown.getText();
        // There is no break, so the last type whose translation matches wins; if none matches, the
        // shown text is saved as it is.
        for (String type : entry.getResources().getStringArray(R.array.exercise_tracker_types)) {
            if (AppUtils.translateLabel(entry, type).equalsIgnoreCase(exerciseType)) {
                exerciseType = type;
            }
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            // The one date string is parsed with DATE_FORMAT twice, once into its day part and
            // once into its time part, giving the first two fields.
            fields.put(new Field("Exercise Date", "exercise_on", AppUtils.reformatDateWithFallback(date, "dd-MM-yyyy", DATE_FORMAT)).toJson());
            fields.put(new Field("Exercise Time", "exercise_at", AppUtils.reformatDateWithFallback(date, "HH:mm", DATE_FORMAT)).toJson());
            fields.put(new Field("Duration", "Duration", duration).toJson());
            fields.put(new Field("Exercise Type", "Exercise Type", exerciseType).toJson());
            // Decided from the type shown at submit time, so a description typed before switching
            // away from "Other" is not sent.
            if (entry.isOtherType()) {
                fields.put(new Field("Details", "Details", entry.detailsEditText.getText()).toJson());
            }
            data = entry.entryData(fields);
        } catch (Exception e) {
            // Returns before canSubmit is cleared, so a later tap can try again.
            e.printStackTrace();
            return;
        }

        // Cleared just before sending, after every check has passed and the payload is built.
        entry.canSubmit = false;
        entry.sendEntry(entry.trackerId, date, data, entry.trackerLog,
                new ExerciseEntryFinishListener(entry), new ExerciseEntryDataListener(entry));
    }
}
