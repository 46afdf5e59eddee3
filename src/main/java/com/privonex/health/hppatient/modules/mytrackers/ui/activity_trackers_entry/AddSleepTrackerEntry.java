package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.tracker.entry.listeners.SleepButtonClickListener;
import app.tracker.entry.listeners.SleepDateClickListener;
import app.tracker.entry.listeners.SleepDatePickerClickListener;
import app.tracker.entry.listeners.SleepEntryActionListener;
import app.tracker.entry.listeners.SleepEntryResponseListener;
import app.tracker.entry.listeners.SleepQualityInvertedRadioListener;
import app.tracker.entry.listeners.SleepQualityRadioListener;
import app.tracker.entry.listeners.SleepQualityRadioListener2;
import app.tracker.entry.listeners.SleepSaveResponseListener;
import app.ui.handlers.AppUtils;
import ui.helpers.StringUtils2;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one sleep log: when the user went to bed, when they woke up and how
 * the sleep was (good, restful or disturbed), with a note and optional attachments. The wake-up
 * time is the entry's date.
 */
public class AddSleepTrackerEntry extends BaseActivity {
    public ToolbarController toolbar;
    public View progressView;
    public NumericEditText timeToBedEditText;
    public View timeToBedLayout;
    public NumericEditText dateTimeInput;
    public View dateLayout;
    public RadioButtonCustom goodRadio;
    public RadioButtonCustom restfulRadio;
    public RadioButtonCustom disturbedRadio;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;
    public RipplesButton saveButton;

    public String trackerType = "";
    public String trackerId = "";
    public String monitoringPackageId = "";
    public boolean hasAttachment;
    public boolean addMissedEntry = false;
    public String missedEntryId = "";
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
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new SleepEntryActionListener(this));

        timeToBedEditText = findViewById(R.id.editTextTimeToBed);
        timeToBedLayout = findViewById(R.id.relTimeToBed);
        dateTimeInput = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        goodRadio = findViewById(R.id.radGood);
        restfulRadio = findViewById(R.id.radRestful);
        disturbedRadio = findViewById(R.id.radDisturbed);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        dateTimeInput.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        timeToBedLayout.setOnClickListener(new SleepDateClickListener(this));
        dateLayout.setOnClickListener(new SleepDatePickerClickListener(this));
        saveButton.setOnClickListener(new SleepButtonClickListener(this));
        goodRadio.setChecked(true);
        goodRadio.setOnCheckedChangeListener(new SleepQualityInvertedRadioListener(this));
        restfulRadio.setOnCheckedChangeListener(new SleepQualityRadioListener(this));
        disturbedRadio.setOnCheckedChangeListener(new SleepQualityRadioListener2(this));

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (StringUtils2.sleepEntryExtra(this, "TYPE") != null) {
                trackerType = StringUtils2.sleepEntryExtra(this, "TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (StringUtils2.sleepEntryExtra(this, "TRACKER_ID") != null) {
                trackerId = StringUtils2.sleepEntryExtra(this, "TRACKER_ID");
            }
            if (StringUtils2.sleepEntryExtra(this, "MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = StringUtils2.sleepEntryExtra(this, "MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            if (intent.getExtras().getSerializable("MODEL") != null) {
                trackerLogModel = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                // The stored fields are the bed date and time, the wake-up date and time, and the
                // quality.
                try {
                    JSONArray fields = new JSONObject(trackerLogModel.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                    timeToBedEditText.setText(AppUtils.reformatDateWithFallback(fields.optJSONObject(0).optString("value") + " " + fields.optJSONObject(1).optString("value"), "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
                    dateTimeInput.setText(AppUtils.reformatDateWithFallback(fields.optJSONObject(2).optString("value") + " " + fields.optJSONObject(3).optString("value"), "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
                    String quality = fields.optJSONObject(4).optString("value");
                    if ("Restful".equalsIgnoreCase(quality) || "Disturbed".equalsIgnoreCase(quality)) {
                        sleepQuality = quality;
                        goodRadio.setChecked(false);
                        ("Restful".equalsIgnoreCase(quality) ? restfulRadio : disturbedRadio).setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<AttachImageModel> attachments = StringUtils2.getAttachmentList(trackerLogModel, noteEditText);
                for (Attachments attach : trackerLogModel.getAttachments()) {
                    AttachImageModel model = new AttachImageModel();
                    StringUtils2.populateAttachment(attach, model, "ON_ATTACHMENTS", trackerLogModel, false);
                    model.setDefaultErrorIcon(R.drawable.no_image_error);
                    attachments.add(model);
                }
                attachmentView.setAttachments(attachments);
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

        attachmentView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getActivityId() {
        return "AddSleepTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_sleep_tracker_entry;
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
                    AddSleepTrackerEntry.this.finish();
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
     * Checks that both times are given, not in the future, and that the wake-up comes after going
     * to bed, then sends the two times and the quality.
     */
    public static void saveEntry(AddSleepTrackerEntry entry) {
        if (!entry.readyToSave || !entry.canSubmit) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.hideKeyboard(entry);
        String bedTime = entry.timeToBedEditText.getText().toString();
        String wakeTime = entry.dateTimeInput.getText().toString();
        if (bedTime.trim().isEmpty()) {
            entry.timeToBedEditText.setValidateResult(false, entry.getString(R.string.error_text_date_missing));
            return;
        }
        if (AppUtils.isDateInFuture(bedTime, "dd/MMM/yyyy hh:mm a")) {
            entry.timeToBedEditText.setValidateResult(false, entry.getString(R.string.error_text_future_date));
            return;
        }
        if (wakeTime.trim().isEmpty()) {
            entry.dateTimeInput.setValidateResult(false, entry.getString(R.string.error_text_date_missing));
            return;
        }
        if (AppUtils.isDateInFuture(wakeTime, "dd/MMM/yyyy hh:mm a")) {
            entry.dateTimeInput.setValidateResult(false, entry.getString(R.string.error_text_future_date));
            return;
        }
        if (AppUtils.dateToMillis(wakeTime, "dd/MMM/yyyy hh:mm a") <= AppUtils.dateToMillis(bedTime, "dd/MMM/yyyy hh:mm a")) {
            entry.dateTimeInput.setValidateResult(false, entry.getString(R.string.error_sleep_wake_before_bed));
            return;
        }
        if (entry.attachmentView.isUploading()) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Sleep Date", "sleep_on", AppUtils.reformatDateWithFallback(bedTime, "dd-MM-yyyy", "dd/MMM/yyyy hh:mm a")).toJson());
            fields.put(new Field("Sleep Time", "sleep_at", AppUtils.reformatDateWithFallback(bedTime, "HH:mm", "dd/MMM/yyyy hh:mm a")).toJson());
            fields.put(new Field("Wake Up Date", "wake_on", AppUtils.reformatDateWithFallback(wakeTime, "dd-MM-yyyy", "dd/MMM/yyyy hh:mm a")).toJson());
            fields.put(new Field("Wake Up Time", "wake_at", AppUtils.reformatDateWithFallback(wakeTime, "HH:mm", "dd/MMM/yyyy hh:mm a")).toJson());
            fields.put(new Field("Sleep Quality", "SleepQuality", entry.sleepQuality).toJson());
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

        String serverDate = AppUtils.toServerDate(wakeTime, "dd/MMM/yyyy hh:mm a");
        if (entry.trackerLogModel == null) {
            entry.readyToSave = false;
            new CachedApiService(entry, ApiEndpoints.ADD_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), entry.missedEntryId, entry.monitoringPackageId},
                            1, new SleepEntryResponseListener(entry));
        } else {
            entry.canSubmit = false;
            new CachedApiService(entry, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{entry.trackerLogModel.getId(), entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, new SleepSaveResponseListener(entry));
        }
    }
}
