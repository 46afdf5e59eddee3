package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.tracker.entry.listeners.ExerciseClickListener;
import app.tracker.entry.listeners.ExerciseDatePickerClickListener;
import app.tracker.entry.listeners.ExerciseDropDownListener;
import app.tracker.entry.listeners.ExerciseEntryActionListener;
import app.tracker.entry.listeners.ExerciseEntryDataListener;
import app.tracker.entry.listeners.ExerciseEntryFinishListener;
import app.ui.handlers.AppUtils;
import ui.helpers.StringUtils2;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one exercise log: the exercise type, its duration in minutes and,
 * for the type "Other", a description, with a date, a note and optional attachments.
 */
public class AddExerciseTrackerEntry extends BaseActivity {
    public ToolbarController toolbar;
    public View progressView;
    public NumericEditText dateTimeInput;
    public View dateLayout;
    public DropDownView exerciseTypeDropDown;
    public NumericEditText durationEditText;
    public View detailsLayout;
    public SquareEditTextExt detailsEditText;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;
    public RipplesButton saveButton;

    public String trackerType = "";
    public String trackerId = "";
    public String monitoringPackageId = "";
    public boolean hasAttachment;
    public boolean addMissedEntry = false;
    public String missedEntryId = "";
    public IndividualTrackerLogModel trackerLog;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new ExerciseEntryActionListener(this));

        dateTimeInput = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        exerciseTypeDropDown = findViewById(R.id.ddvExerciseType);
        durationEditText = findViewById(R.id.editTextDuration);
        detailsLayout = findViewById(R.id.lytExerciseDetails);
        detailsEditText = findViewById(R.id.editTextExerciseDetails);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        dateTimeInput.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateLayout.setOnClickListener(new ExerciseDatePickerClickListener(this));
        saveButton.setOnClickListener(new ExerciseClickListener(this));

        // The types are kept as saved and shown translated; the first one is preselected.
        String[] exerciseTypes = getResources().getStringArray(R.array.exercise_tracker_types);
        ArrayList<DropDownModel> typeOptions = new ArrayList<>();
        for (String exerciseType : exerciseTypes) {
            DropDownModel model = StringUtils2.createDropDownModel(AppUtils.translateLabel(this, exerciseType));
            model.setText(AppUtils.translateLabel(this, exerciseType));
            typeOptions.add(model);
        }
        exerciseTypeDropDown.setOptions(this, typeOptions, new ExerciseDropDownListener(this));
        if (exerciseTypes.length > 0) {
            exerciseTypeDropDown.setText(AppUtils.translateLabel(this, exerciseTypes[0]));
        }

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (StringUtils2.exerciseEntryExtra(this, "TYPE") != null) {
                trackerType = StringUtils2.exerciseEntryExtra(this, "TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (StringUtils2.exerciseEntryExtra(this, "TRACKER_ID") != null) {
                trackerId = StringUtils2.exerciseEntryExtra(this, "TRACKER_ID");
            }
            if (StringUtils2.exerciseEntryExtra(this, "MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = StringUtils2.exerciseEntryExtra(this, "MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            if (intent.getExtras().getSerializable("MODEL") != null) {
                trackerLog = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                try {
                    JSONArray fields = new JSONObject(trackerLog.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                    durationEditText.setText(fields.optJSONObject(2).optString("value"));
                    exerciseTypeDropDown.setText(AppUtils.translateLabel(this, fields.optJSONObject(3).optString("value")));
                    if (fields.length() > 4) {
                        detailsEditText.setText(fields.optJSONObject(4).optString("value"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<AttachImageModel> attachments = StringUtils2.getAttachmentList(trackerLog, noteEditText);
                for (Attachments attach : trackerLog.getAttachments()) {
                    AttachImageModel model = new AttachImageModel();
                    StringUtils2.populateAttachment(attach, model, "ON_ATTACHMENTS", trackerLog, false);
                    model.setDefaultErrorIcon(R.drawable.no_image_error);
                    attachments.add(model);
                }
                attachmentView.setAttachments(attachments);

                if (!trackerLog.getDateCreated().equals("")) {
                    StringBuilder builder = new StringBuilder();
                    StringUtils2.appendDateCreated(trackerLog, builder, " ");
                    StringUtils2.setDateCreatedText(trackerLog, builder, "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a", dateTimeInput);
                }
            }

            addMissedEntry = intent.getExtras().getBoolean("ADD_MISSED_ENTRY", false);
            if (addMissedEntry) {
                if (intent.getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME") != null) {
                    dateTimeInput.setText(AppUtils.reformatDateWithFallback(intent.getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME"), "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a"));
                    dateLayout.setOnClickListener(null);
                }
                if (intent.getExtras().getString("ADD_MISSED_ENTRY_ID") != null) {
                    missedEntryId = intent.getExtras().getString("ADD_MISSED_ENTRY_ID");
                }
            }
        }

        updateDetailsVisibility();
        durationEditText.requestFocus();
        attachmentView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    /**
     * The description is asked for only when the chosen type is "Other".
     */
    public void updateDetailsVisibility() {
        detailsLayout.setVisibility(isOtherType() ? View.VISIBLE : View.GONE);
    }

    public final boolean isOtherType() {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        attachmentView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * While an attachment is still uploading, leaving needs confirmation.
     */
    public final void confirmExit() {
        if (attachmentView.isUploading()) {
            attachmentView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    AddExerciseTrackerEntry.this.finish();
                }

                @Override
                public void negativeClicked() {
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Checks the date and the duration, then sends the entry. The fields are the date, the time,
     * the duration, the type and, for "Other", the description.
     */
    public static void submitEntry(AddExerciseTrackerEntry entry) {
        if (!entry.canSubmit) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.hideKeyboard(entry);
        String date = entry.dateTimeInput.getText().toString();
        if (date.trim().isEmpty()) {
            entry.dateTimeInput.setValidateResult(false, entry.getString(R.string.error_text_date_missing));
            return;
        }
        if (AppUtils.isDateInFuture(date, "dd/MMM/yyyy hh:mm a")) {
            entry.dateTimeInput.setValidateResult(false, entry.getString(R.string.error_text_future_date));
            return;
        }
        String duration = AppUtils.normalizeDigits(entry, entry.durationEditText.getText().toString().trim());
        if (duration.isEmpty()) {
            entry.durationEditText.setValidateResult(false, entry.getString(R.string.error_mandatory_field_missing));
            return;
        }
        try {
            Double.parseDouble(duration);
        } catch (NumberFormatException e) {
            entry.durationEditText.setValidateResult(false, entry.getString(R.string.err_invalid_reading));
            return;
        }
        if (entry.attachmentView.isUploading()) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        // The type is saved untranslated.
        String exerciseType = entry.exerciseTypeDropDown.getText();
        for (String type : entry.getResources().getStringArray(R.array.exercise_tracker_types)) {
            if (AppUtils.translateLabel(entry, type).equalsIgnoreCase(exerciseType)) {
                exerciseType = type;
            }
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Exercise Date", "exercise_on", AppUtils.reformatDateWithFallback(date, "dd-MM-yyyy", "dd/MMM/yyyy hh:mm a")).toJson());
            fields.put(new Field("Exercise Time", "exercise_at", AppUtils.reformatDateWithFallback(date, "HH:mm", "dd/MMM/yyyy hh:mm a")).toJson());
            fields.put(new Field("Duration", "Duration", duration).toJson());
            fields.put(new Field("Exercise Type", "Exercise Type", exerciseType).toJson());
            if (entry.isOtherType()) {
                fields.put(new Field("Details", "Details", entry.detailsEditText.getText()).toJson());
            }
            JSONObject dataObject = new JSONObject();
            dataObject.putOpt("version", 1);
            dataObject.putOpt("fields", fields);
            dataObject.putOpt("note", entry.noteEditText.getText());
            data = dataObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String attachmentIds = "";
        for (AttachImageModel image : entry.attachmentView.getAttachImages()) {
            attachmentIds = StringUtils2.appendToString(StringUtils2.newBuilder(attachmentIds), attachmentIds.trim().isEmpty() ? "" : ",", image);
        }

        entry.canSubmit = false;
        String serverDate = AppUtils.toServerDate(date, "dd/MMM/yyyy hh:mm a");
        if (entry.trackerLog == null) {
            new CachedApiService(entry, ApiEndpoints.ADD_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), entry.missedEntryId, entry.monitoringPackageId},
                            1, new ExerciseEntryFinishListener(entry));
        } else {
            new CachedApiService(entry, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{entry.trackerLog.getId(), entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, new ExerciseEntryDataListener(entry));
        }
    }
}
