package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.os.Bundle;

import app.tracker.entry.listeners.MoodButtonListener;
import app.tracker.entry.listeners.MoodDateClickListener;
import app.tracker.entry.listeners.MoodEntryCallbacks;
import app.tracker.entry.listeners.MoodEntryResponseHandler;
import app.tracker.entry.listeners.MoodEntrySimpleResponseHandler;
import app.tracker.entry.listeners.MoodSeekBarListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.seekbar.SeekBarSingleColor;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;

/**
 * Screen for adding or editing one mood log: the mood picked on a seek bar, from "Depressed" to
 * "Excellent", with a date, a note and optional attachments.
 */
public class AddMoodTrackerEntry extends TrackerEntryActivity {
    public NumericEditText dateEditText;
    public SeekBarSingleColor moodSeekBar;
    /**
     * Mood names from the worst to the best, one per step of the seek bar; the same names the mood
     * graph's legend uses.
     */
    public String[] moodLevels;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    public IndividualTrackerLogModel trackerLogModel;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean isSubmitAllowed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new MoodEntryCallbacks(this), 0, R.drawable.notifications_save_icon);

        dateEditText = findViewById(R.id.editTextDate);
        moodSeekBar = findViewById(R.id.seekBarMood);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new MoodDateClickListener(this), new MoodButtonListener(this));

        // moodLevels and stepCount are set before readEntryExtras, because showSavedEntry reads
        // both when a saved entry is shown.
        moodLevels = getResources().getStringArray(R.array.mood_tracker_tracker_graph_legends);
        // One step between each two names, so the bar's positions run from 0 to the last name.
        moodSeekBar.stepCount = moodLevels.length - 1;
        moodSeekBar.setOnSeekBarChangeListener(new MoodSeekBarListener(this));

        readEntryExtras(true);
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        trackerLogModel = model;
        try {
            String mood = savedFields(model).optJSONObject(0).optString("value");
            for (int i = 0; i < moodLevels.length; i++) {
                // The saved name is matched without regard to case. With no match the bar keeps
                // its position, and if two names match, the last one wins. With five names the
                // step count is 4, so each step is 100 / 4 = 25 and the name at index 3 sits at
                // 75.
                if (moodLevels[i].equalsIgnoreCase(mood)) {
                    // The seek bar takes raw progress out of 100.
                    moodSeekBar.setSeekPosition(i * (100 / moodSeekBar.stepCount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "AddMoodTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_mood_tracker_entry;
    }

    /**
     * Checks the date, then sends the mood name at the seek bar's position.
     */
    public static void submitEntry(AddMoodTrackerEntry entry) {
        if (!entry.canSave(entry.isSubmitAllowed)) return;
        String date = entry.checkedDate(entry.dateEditText);
        if (date == null || !entry.uploadsDone()) return;

        // Here getSeekPosition is used as an index into moodLevels, from 0 to the last name. It is
        // not the 0 to 100 progress that setSeekPosition takes.
        String mood = entry.moodLevels[entry.moodSeekBar.getSeekPosition()];
        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Mood", "Mood", mood).toJson());
            data = entry.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Cleared only once the payload is built, so a failure above leaves saving open for
        // another try.
        entry.isSubmitAllowed = false;
        entry.sendEntry(entry.trackerId, date, data, entry.trackerLogModel,
                new MoodEntrySimpleResponseHandler(entry), new MoodEntryResponseHandler(entry));
    }
}
