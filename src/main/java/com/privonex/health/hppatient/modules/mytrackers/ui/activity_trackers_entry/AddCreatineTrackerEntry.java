package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.tracker.entry.listeners.CreatineDateClickListener;
import app.tracker.entry.listeners.CreatineDeleteClickListener;
import app.tracker.entry.listeners.CreatineEntryActionListener;
import app.tracker.entry.listeners.CreatineEntryResponse;
import app.tracker.entry.listeners.CreatineSaveResponse;
import app.ui.handlers.AppUtils;
import ui.helpers.StringUtils2;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one creatinine (kidney function) log: serum creatinine, eGFR,
 * 24-hour urine protein and creatinine clearance, with a date, a note and optional attachments.
 * Any one of the four values is enough to save.
 */
public class AddCreatineTrackerEntry extends BaseActivity {
    public ToolbarController toolbar;
    public View progressView;
    public NumericEditText dateEditText;
    public View dateLayout;
    public NumericEditText creatinineEditText;
    public NumericEditText egfrEditText;
    public NumericEditText urineProteinEditText;
    public NumericEditText clearanceEditText;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;
    public RipplesButton saveButton;

    public String trackerType = "";
    public String trackerId = "";
    public String monitoringPackageId = "";
    public boolean hasAttachment;
    public boolean addMissedEntry = false;
    public String missedEntryId = "";
    public IndividualTrackerLogModel entryModel;
    /**
     * Cleared while a save request is in flight; the response listeners set it again when the
     * server rejects the entry or the request fails.
     */
    public boolean submitEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new CreatineEntryActionListener(this));

        dateEditText = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        creatinineEditText = findViewById(R.id.editTextSerumCreatinine);
        egfrEditText = findViewById(R.id.editTextEgfr);
        urineProteinEditText = findViewById(R.id.editTextUrineProtein);
        clearanceEditText = findViewById(R.id.editTextCreatinineClearance);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        dateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateLayout.setOnClickListener(new CreatineDateClickListener(this));
        saveButton.setOnClickListener(new CreatineDeleteClickListener(this));

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.getExtras().getString("TYPE") != null) {
                trackerType = intent.getExtras().getString("TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (intent.getExtras().getString("TRACKER_ID") != null) {
                trackerId = intent.getExtras().getString("TRACKER_ID");
            }
            if (intent.getExtras().getString("MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = intent.getExtras().getString("MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            // A passed model means an existing log is edited: its four values, note, attachments
            // and date are shown, and saving updates that log.
            if (intent.getExtras().getSerializable("MODEL") != null) {
                entryModel = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                try {
                    JSONArray fields = new JSONObject(entryModel.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                    NumericEditText[] valueFields = {creatinineEditText, egfrEditText, urineProteinEditText, clearanceEditText};
                    for (int i = 0; i < valueFields.length && i < fields.length(); i++) {
                        valueFields[i].setText(fields.optJSONObject(i).optString("value"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<AttachImageModel> attachments = StringUtils2.getAttachmentList(entryModel, noteEditText);
                for (Attachments attach : entryModel.getAttachments()) {
                    AttachImageModel model = new AttachImageModel();
                    StringUtils2.populateAttachment(attach, model, "ON_ATTACHMENTS", entryModel, false);
                    model.setDefaultErrorIcon(R.drawable.no_image_error);
                    attachments.add(model);
                }
                attachmentView.setAttachments(attachments);

                if (!entryModel.getDateCreated().equals("")) {
                    StringBuilder builder = new StringBuilder();
                    StringUtils2.appendDateCreated(entryModel, builder, " ");
                    StringUtils2.setDateCreatedText(entryModel, builder, "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a", dateEditText);
                }
            }

            // A missed entry keeps the date of the missed slot, and the date can't be changed.
            addMissedEntry = intent.getExtras().getBoolean("ADD_MISSED_ENTRY", false);
            if (addMissedEntry) {
                if (intent.getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME") != null) {
                    dateEditText.setText(AppUtils.reformatDateWithFallback(intent.getExtras().getString("ADD_MISSED_ENTRY_DATE_TIME"), "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a"));
                    dateLayout.setOnClickListener(null);
                }
                if (intent.getExtras().getString("ADD_MISSED_ENTRY_ID") != null) {
                    missedEntryId = intent.getExtras().getString("ADD_MISSED_ENTRY_ID");
                }
            }
        }

        creatinineEditText.requestFocus();
        attachmentView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getActivityId() {
        return "AddCreatineTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_creatine_tracker_entry;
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
     * While an attachment is still uploading, leaving needs confirmation; otherwise the screen
     * closes at once.
     */
    public final void confirmExit() {
        if (attachmentView.isUploading()) {
            attachmentView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    AddCreatineTrackerEntry.this.finish();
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
     * Checks the date, that at least one value is given and that every given value is a number,
     * then sends the entry: a new one to the add endpoint, an edited one to the update endpoint.
     */
    public static void submitEntry(AddCreatineTrackerEntry entry) {
        if (!entry.submitEnabled) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.hideKeyboard(entry);
        String date = entry.dateEditText.getText().toString();
        if (date.trim().isEmpty()) {
            entry.dateEditText.setValidateResult(false, entry.getString(R.string.error_text_date_missing));
            return;
        }
        if (AppUtils.isDateInFuture(date, "dd/MMM/yyyy hh:mm a")) {
            entry.dateEditText.setValidateResult(false, entry.getString(R.string.error_text_future_date));
            return;
        }

        NumericEditText[] valueFields = {entry.creatinineEditText, entry.egfrEditText, entry.urineProteinEditText, entry.clearanceEditText};
        String[] values = new String[valueFields.length];
        boolean hasValue = false;
        for (int i = 0; i < valueFields.length; i++) {
            values[i] = AppUtils.normalizeDigits(entry, valueFields[i].getText().toString().trim());
            if (values[i].isEmpty()) continue;
            try {
                Double.parseDouble(values[i]);
            } catch (NumberFormatException e) {
                valueFields[i].setValidateResult(false, entry.getString(R.string.err_invalid_reading));
                return;
            }
            hasValue = true;
        }
        if (!hasValue) {
            entry.creatinineEditText.setValidateResult(false, entry.getString(R.string.error_mandatory_field_missing));
            return;
        }
        if (entry.attachmentView.isUploading()) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Serum Creatinine", "SerumCreatinine", values[0]).toJson());
            fields.put(new Field("eGFR", "eGFR", values[1]).toJson());
            fields.put(new Field("Urine Protein", "UrineProtein", values[2]).toJson());
            fields.put(new Field("Creatinine Clearance", "CreatinineClearance", values[3]).toJson());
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

        entry.submitEnabled = false;
        String serverDate = AppUtils.toServerDate(date, "dd/MMM/yyyy hh:mm a");
        if (entry.entryModel == null) {
            new CachedApiService(entry, ApiEndpoints.ADD_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), entry.missedEntryId, entry.monitoringPackageId},
                            1, new CreatineSaveResponse(entry));
        } else {
            new CachedApiService(entry, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{entry.entryModel.getId(), entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, new CreatineEntryResponse(entry));
        }
    }
}
