package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.tracker.entry.listeners.OxygenDatePickerClickListener;
import app.tracker.entry.listeners.OxygenDropDownListener;
import app.tracker.entry.listeners.OxygenLevelButtonClickListener;
import app.tracker.entry.listeners.OxygenLevelEntryListener;
import app.tracker.entry.listeners.OxygenLevelResponseListener;
import app.tracker.entry.listeners.OxygenLevelSaveResponseListener;
import app.tracker.entry.listeners.OxygenMonitorClickListener;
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
 * Screen for adding or editing one oxygen level (SpO2) log: how it was measured and the level in
 * percent, with a date, a note and optional attachments. A reading can also be taken with the
 * health monitor. The fields are kept in the order a synced device reading uses.
 */
public class AddOxygenLevelTrackerEntry extends BaseActivity {
    public Activity activity;
    public ToolbarController toolbar;
    public View progressView;
    public NumericEditText dateTimeInput;
    public View dateLayout;
    public DropDownView readingDropdown;
    public NumericEditText oxygenLevelEditText;
    public View deviceLayout;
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
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new OxygenLevelEntryListener(this));

        dateTimeInput = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        readingDropdown = findViewById(R.id.ddvReadingMethod);
        oxygenLevelEditText = findViewById(R.id.editTextOxygenLevel);
        deviceLayout = findViewById(R.id.lytSyncDevice);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        dateTimeInput.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateLayout.setOnClickListener(new OxygenDatePickerClickListener(this));
        deviceLayout.setOnClickListener(new OxygenMonitorClickListener(this));
        saveButton.setOnClickListener(new OxygenLevelButtonClickListener(this));

        // The methods are kept as saved and shown translated; the first one is preselected.
        String[] methods = getResources().getStringArray(R.array.oxygen_reading_methods);
        ArrayList<DropDownModel> methodOptions = new ArrayList<>();
        for (String method : methods) {
            DropDownModel model = StringUtils2.createDropDownModel(AppUtils.translateLabel(this, method));
            model.setText(AppUtils.translateLabel(this, method));
            methodOptions.add(model);
        }
        readingDropdown.setOptions(this, methodOptions, new OxygenDropDownListener(this));
        if (methods.length > 0) {
            readingDropdown.setText(AppUtils.translateLabel(this, methods[0]));
        }

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (StringUtils2.oxygenLevelEntryExtra(this, "TYPE") != null) {
                trackerType = StringUtils2.oxygenLevelEntryExtra(this, "TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (StringUtils2.oxygenLevelEntryExtra(this, "TRACKER_ID") != null) {
                trackerId = StringUtils2.oxygenLevelEntryExtra(this, "TRACKER_ID");
            }
            if (StringUtils2.oxygenLevelEntryExtra(this, "MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = StringUtils2.oxygenLevelEntryExtra(this, "MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            if (intent.getExtras().getSerializable("MODEL") != null) {
                trackerLogModel = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                try {
                    JSONArray fields = new JSONObject(trackerLogModel.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                    readingDropdown.setText(AppUtils.translateLabel(this, fields.optJSONObject(0).optString("value")));
                    oxygenLevelEditText.setText(fields.optJSONObject(1).optString("value"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deviceLayout.setVisibility(View.GONE);

                ArrayList<AttachImageModel> attachments = StringUtils2.getAttachmentList(trackerLogModel, noteEditText);
                for (Attachments attach : trackerLogModel.getAttachments()) {
                    AttachImageModel model = new AttachImageModel();
                    StringUtils2.populateAttachment(attach, model, "ON_ATTACHMENTS", trackerLogModel, false);
                    model.setDefaultErrorIcon(R.drawable.no_image_error);
                    attachments.add(model);
                }
                attachmentView.setAttachments(attachments);

                if (!trackerLogModel.getDateCreated().equals("")) {
                    StringBuilder builder = new StringBuilder();
                    StringUtils2.appendDateCreated(trackerLogModel, builder, " ");
                    StringUtils2.setDateCreatedText(trackerLogModel, builder, "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a", dateTimeInput);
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

        oxygenLevelEditText.requestFocus();
        attachmentView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getActivityId() {
        return "AddOxygenLevelTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_oxygen_level_tracker_entry;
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
                    AddOxygenLevelTrackerEntry.this.finish();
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
     * Closes the screen after a save. Opened for a result (from the tracker's log or an entry's
     * details), that screen is shown again on return; opened directly, the oxygen level log is
     * opened in its place.
     */
    public void openTrackerGraph() {
        if (getCallingActivity() == null) {
            Intent intent = new Intent(this, IndividualTrackerLogWithGraph.class);
            intent.putExtra("TYPE", trackerType);
            intent.putExtra("TRACKER_ID", trackerId);
            intent.putExtra("HAS_ATTACHMENT", hasAttachment);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Checks the date and the level, then sends the method and the level.
     */
    public static void submitEntry(AddOxygenLevelTrackerEntry entry) {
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
        String level = AppUtils.normalizeDigits(entry, entry.oxygenLevelEditText.getText().toString().trim());
        if (level.isEmpty()) {
            entry.oxygenLevelEditText.setValidateResult(false, entry.getString(R.string.error_mandatory_field_missing));
            return;
        }
        try {
            Double.parseDouble(level);
        } catch (NumberFormatException e) {
            entry.oxygenLevelEditText.setValidateResult(false, entry.getString(R.string.err_invalid_reading));
            return;
        }
        if (entry.attachmentView.isUploading()) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        // The method is saved untranslated.
        String method = entry.readingDropdown.getText();
        for (String option : entry.getResources().getStringArray(R.array.oxygen_reading_methods)) {
            if (AppUtils.translateLabel(entry, option).equalsIgnoreCase(method)) {
                method = option;
            }
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("OxygenLevelReading", "OxygenLevelReading", method).toJson());
            fields.put(new Field("oxygenlevel", "oxygenlevel", level).toJson());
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
        if (entry.trackerLogModel == null) {
            new CachedApiService(entry, ApiEndpoints.ADD_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), entry.missedEntryId, entry.monitoringPackageId},
                            1, new OxygenLevelSaveResponseListener(entry));
        } else {
            new CachedApiService(entry, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{entry.trackerLogModel.getId(), entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, new OxygenLevelResponseListener(entry));
        }
    }
}
