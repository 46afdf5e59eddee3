/*
 * Runs an Android screen for adding or editing one blood pressure reading, with systolic and
 * diastolic values, a date, a note and optional attachments. onCreate sets up the toolbar, finds
 * the views and hands this activity to separate listener objects for toolbar actions, date clicks
 * and saving. It then reads intent extras, either to prefill from an existing log model or to lock
 * the date to a missed-entry slot. Attachment results pass through onActivityResult to the upload
 * view, and back presses go through confirmExit, which asks first while an upload is running.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.toolbar.ToolbarController;
import app.tracker.entry.listeners.BloodPressureDateClickListener;
import app.tracker.entry.listeners.BloodPressureEntryActionListener;
import app.tracker.entry.listeners.BloodPressureNoOpListener;
import app.tracker.entry.listeners.BloodPressureSaveClickListener;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

/**
 * Fields are public, and every listener created in onCreate is built with this activity as its
 * argument.
 */
public class AddBloodPresureTrackerEntry extends BaseActivity {
    public NumericEditText dateEditText;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;
    /**
     * Stays empty when the intent has no extras; otherwise it always ends as "Blood Pressure".
     */
    public String trackerType = "";
    public String trackerId = "";
    public boolean hasAttachment;
    public View progressView;
    public RipplesButton saveButton;
    public ToolbarController toolbar;
    public IndividualTrackerLogModel trackerLog;
    public boolean hasLoadedModel = false;
    public RelativeLayout dateLayout;
    public NumericEditText systolicEditText;
    public NumericEditText diastolicEditText;
    public String monitoringPackageId = "";
    public boolean addMissedEntry = false;
    public String missedEntryId = "";
    public boolean enabled = true;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new BloodPressureEntryActionListener(this));
        toolbar.searchStateListener = new BloodPressureNoOpListener(this);
        attachmentView = findViewById(R.id.fileUploadView);
        dateEditText = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        saveButton = findViewById(R.id.saveButton);
        systolicEditText = findViewById(R.id.editTextFieldSystolic);
        diastolicEditText = findViewById(R.id.editTextFieldDiastolic);
        noteEditText = findViewById(R.id.editTextNote);
        // Defaults the date to the current time in the pattern "dd/MMM/yyyy hh:mm a"; a loaded
        // model or a missed-entry date replaces it further down.
        dateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateLayout.setOnClickListener(new BloodPressureDateClickListener(this));
        saveButton.setOnClickListener(new BloodPressureSaveClickListener(this));
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.getExtras().getString("TYPE") != null) {
                trackerType = intent.getExtras().getString("TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            // Set after the TYPE check, so the TYPE extra only changes the toolbar title and never
            // the stored tracker type.
            trackerType = "Blood Pressure";
            if (intent.getExtras().getString("ALL_TRACKERS") != null) {
                intent.getExtras().getString("ALL_TRACKERS");
            }

            if (intent.getExtras().getString("TRACKER_ID") != null) {
                trackerId = intent.getExtras().getString("TRACKER_ID");
            }

            if (intent.getExtras().getString("MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = intent.getExtras().getString("MONITORING_PACKAGE_ID");
            }

            // Missing extra means false, which hides the attachment view at the end of onCreate.
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);
            if (intent.getExtras().getSerializable("MODEL") != null) {
                trackerLog = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                hasLoadedModel = true;
                String logData = trackerLog.getData();
                // The reading is stored as one "systolic/diastolic" string, e.g. "120/80" gives
                // systolic 120 and diastolic 80; any other part count, such as "120" or
                // "120/80/1", leaves both fields empty.
                String[] values = logData.split("/");
                if (values.length == 2) {
                    systolicEditText.setText(values[0]);
                    diastolicEditText.setText(values[1]);
                }

                // Fills the date from the recorded date and time; the block below may overwrite
                // it.
                StringUtils.setRecordedDateTimeText(trackerLog, "dd/MMM/yyyy", new StringBuilder(), " ", "hh:mm a", dateEditText);
                // The list comes back from the note helper, and the model's own attachments are
                // appended to it, each with a fallback error icon.
                ArrayList<AttachImageModel> attachments = StringUtils.setDoctorNoteAndNewList(trackerLog, noteEditText);
                for(Attachments attach: trackerLog.getAttachments()) {
                    AttachImageModel model = new AttachImageModel();
                    StringUtils.fillAttachmentModel(attach, model, "ON_ATTACHMENTS", trackerLog, false);
                    model.setDefaultErrorIcon(R.drawable.no_image_error);
                    attachments.add(model);
                }

                attachmentView.setAttachments(attachments);

                // Only a non-empty creation date replaces the date text with the timezone-aware
                // version; an empty one keeps the text set just above.
                if (!trackerLog.getDateCreated().equals("")) {
                    StringBuilder builder = new StringBuilder();
                    StringUtils.appendRecordedDateTimezone(trackerLog, builder, " ");
                    StringUtils.setRecordedTimeTimezoneText(trackerLog, builder, "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a", dateEditText);
                }
            }

            addMissedEntry = intent.getExtras().getBoolean("ADD_MISSED_ENTRY", false);
            // Handled after the model block, so a missed-entry date wins over any date taken from
            // a model.
            if (addMissedEntry) {
                if (intent.getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME") != null) {
                    String passed = intent.getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME");
                    dateEditText.setText(AppUtils.reformatDateWithFallback(passed, "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a"));
                    // Removing the click listener keeps the user from changing a missed-entry
                    // date.
                    dateLayout.setOnClickListener(null);
                }

                if (intent.getExtras().getString("ADD_MISSED_ENTRY_ID") != null) {
                    missedEntryId = intent.getExtras().getString("ADD_MISSED_ENTRY_ID");
                }
            }
        }

        systolicEditText.requestFocus();
        // Model attachments set above stay hidden unless HAS_ATTACHMENT was true.
        attachmentView.setVisibility(!hasAttachment ? View.GONE: View.VISIBLE);
    }

    @Override
    public String getActivityId() {
        return "AddBloodPresureTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        // The view ids looked up in onCreate must exist in this layout.
        return R.layout.activity_blood_presure_tracker_entry_ui;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload view gets every result, so it can pick up files chosen in activities it
        // started.
        attachmentView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back presses use the same exit check as any other exit routed through confirmExit.
        confirmExit();
    }

    public final void confirmExit() {
        // During an upload, the positive answer closes the screen and the negative answer does
        // nothing, so the screen stays open; with no upload running it closes at once.
        if (attachmentView.isUploading()) {
            attachmentView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    AddBloodPresureTrackerEntry.this.finish();
                }

                @Override
                public void negativeClicked() {

                }
            });
        } else {

            finish();

        }
    }
}
