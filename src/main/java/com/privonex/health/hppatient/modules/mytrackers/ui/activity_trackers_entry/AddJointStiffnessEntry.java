package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.os.Bundle;

import app.tracker.entry.listeners.JointStiffnessDatePickerClickListener;
import app.tracker.entry.listeners.JointStiffnessEntryListener;
import app.tracker.entry.listeners.JointStiffnessResponseListener;
import app.tracker.entry.listeners.JointStiffnessSaveClickListener;
import app.tracker.entry.listeners.JointStiffnessSaveResponseListener;
import app.tracker.entry.listeners.JointStiffnessSeekBarListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.seekbar.SeekBarWithLabel;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;

/**
 * Screen for adding or editing one joint stiffness log: the stiffness level picked on a seek bar,
 * whose label is shown below it, with a date, a note and optional attachments.
 */
public class AddJointStiffnessEntry extends TrackerEntryActivity {
    public NumericEditText dateEditText;
    public SeekBarWithLabel painSeekBar;
    public TextViewBase infoTextView;
    /**
     * Labels of the levels, from none to the most severe; the seek bar has one step per label.
     */
    public String[] stiffnessLevels;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;

    public IndividualTrackerLogModel trackerLogModel;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new JointStiffnessEntryListener(this), 0, R.drawable.notifications_save_icon);

        dateEditText = findViewById(R.id.editTextDate);
        painSeekBar = findViewById(R.id.seekBarStiffness);
        infoTextView = findViewById(R.id.textViewStiffnessLevel);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new JointStiffnessDatePickerClickListener(this), new JointStiffnessSaveClickListener(this));

        // The array must hold at least one level. Each seek position 0 to length - 1 indexes a
        // label directly.
        stiffnessLevels = getResources().getStringArray(R.array.joint_stiffness_levels);
        painSeekBar.setMaxValue(stiffnessLevels.length - 1);
        painSeekBar.setOnSeekBarChangeListener(new JointStiffnessSeekBarListener(this));
        infoTextView.setText(stiffnessLevels[painSeekBar.getSeekPosition()]);

        // Showing a saved entry needs stiffnessLevels and the seek bar, so this call comes after
        // both are set up.
        readEntryExtras(true);
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        trackerLogModel = model;
        try {
            // A missing or non-numeric value throws here and is caught, leaving the seek bar where
            // it was.
            int level = Integer.parseInt(savedFields(model).optJSONObject(0).optString("value"));
            // The seek bar takes raw progress out of 100, one step per level.
            painSeekBar.setSeekPosition(level * (100 / (stiffnessLevels.length - 1)));
            infoTextView.setText(stiffnessLevels[painSeekBar.getSeekPosition()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "AddJointStiffnessEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_joint_stiffness_entry;
    }

    /**
     * The save button's action; it saves the same way the toolbar does.
     */
    public static void getEntryFields(AddJointStiffnessEntry entry) {
        submitEntry(entry);
    }

    /**
     * Checks the date, then sends the chosen level with the highest level, so the log can show
     * it as "level:max".
     */
    public static void submitEntry(AddJointStiffnessEntry entry) {
        if (!entry.canSave(entry.canSubmit)) return;
        String date = entry.checkedDate(entry.dateEditText);
        if (date == null || !entry.uploadsDone()) return;

        String data;
        try {
            JSONArray fields = new JSONArray();
            // The seek position is sent as the level, from 0 up to the highest level.
            fields.put(new Field("Stiffness", "Stiffness", "" + entry.painSeekBar.getSeekPosition()).toJson());
            // The highest level is one less than the number of labels, so 5 labels send "4".
            fields.put(new Field("Max Level", "MaxLevel", "" + (entry.stiffnessLevels.length - 1)).toJson());
            data = entry.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The flag is cleared only after the date check and upload check have passed.
        entry.canSubmit = false;
        entry.sendEntry(entry.trackerId, date, data, entry.trackerLogModel,
                new JointStiffnessSaveResponseListener(entry), new JointStiffnessResponseListener(entry));
    }
}
