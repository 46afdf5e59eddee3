package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.os.Bundle;

import app.tracker.entry.listeners.FoodDatePickerListener;
import app.tracker.entry.listeners.FoodEntryButtonListener;
import app.tracker.entry.listeners.FoodEntryCallbacks;
import app.tracker.entry.listeners.FoodEntryResponseListener;
import app.tracker.entry.listeners.FoodSaveResponseListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;

/**
 * Screen for adding or editing one food log: what was eaten and the fluid intake, with a date, a note
 * and optional attachments. The toolbar's menu item saves.
 */
public class AddFoodTrackerEntry extends TrackerEntryActivity {
    public NumericEditText dateEditText;
    public SquareEditTextExt foodEditText;
    public NumericEditText fluidIntakeEditText;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    public IndividualTrackerLogModel entryModel;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new FoodEntryCallbacks(this), R.drawable.notifications_save_icon, 0);

        dateEditText = findViewById(R.id.editTextDate);
        foodEditText = findViewById(R.id.editTextFood);
        fluidIntakeEditText = findViewById(R.id.editTextFluidIntake);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new FoodDatePickerListener(this), new FoodEntryButtonListener(this));

        readEntryExtras(true);

        foodEditText.requestFocus();
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        entryModel = model;
        try {
            JSONArray fields = savedFields(model);
            // Position 0 is the food and 1 the fluid intake, as submit puts them.
            foodEditText.setText(fields.optJSONObject(0).optString("value"));
            fluidIntakeEditText.setText(fields.optJSONObject(1).optString("value"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "AddFoodTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_food_tracker_entry;
    }

    /**
     * While an attachment is still uploading, leaving needs confirmation.
     */
    public final void onToolbarBack() {
        confirmExit();
    }

    /**
     * The toolbar's save action; it saves the same way the button does.
     */
    public static void onSubmitClicked(AddFoodTrackerEntry activity) {
        // Both the toolbar and the button go through submit, so they share its checks and the
        // canSubmit guard.
        submit(activity);
    }

    /**
     * Checks the date, that the food is named and that the fluid intake, when given, is a number,
     * then sends the entry.
     */
    public static void submit(AddFoodTrackerEntry activity) {
        if (!activity.canSave(activity.canSubmit)) return;
        String date = activity.checkedDate(activity.dateEditText);
        if (date == null) return;
        // The trimmed text is both what is checked and what is sent. A blank name marks the field
        // and stops before the fluid intake is checked.
        String food = activity.foodEditText.getText().trim();
        if (food.isEmpty()) {
            activity.foodEditText.setError(activity.getString(R.string.error_mandatory_field_missing));
            return;
        }
        // With false, an empty fluid intake passes. A null result stops the save.
        String fluidIntake = activity.checkedNumber(activity.fluidIntakeEditText, false);
        if (fluidIntake == null || !activity.uploadsDone()) return;

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Food", "food_name", food).toJson());
            fields.put(new Field("Fluid Intake", "fluid_intake", fluidIntake).toJson());
            data = activity.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The flag is cleared only after every check has passed.
        activity.canSubmit = false;
        activity.sendEntry(activity.trackerId, date, data, activity.entryModel,
                new FoodSaveResponseListener(activity), new FoodEntryResponseListener(activity));
    }
}
