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
import app.tracker.entry.listeners.CholesterolButtonListener;
import app.tracker.entry.listeners.CholesterolCreateCallback;
import app.tracker.entry.listeners.CholesterolDateClickListener;
import app.tracker.entry.listeners.CholesterolDropDownListener;
import app.tracker.entry.listeners.CholesterolEntryCallbacks;
import app.ui.handlers.AppUtils;
import ui.helpers.StringUtils2;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one lipid profile log: total cholesterol, HDL, LDL, triglycerides
 * and VLDL in the unit chosen in the drop-down, with a date, a note and optional attachments.
 * Changing the unit saves it to the user's unit settings at once.
 */
public class AddCholesterolTrackerEntry extends BaseActivity {
    public Activity activity;
    public ToolbarController toolbar;
    public View progressView;
    public NumericEditText dateEditText;
    public View dateLayout;
    public NumericEditText totalCholesterolEditText;
    public NumericEditText hdlEditText;
    public NumericEditText ldlEditText;
    public NumericEditText triglyceridesEditText;
    public NumericEditText vldlEditText;
    public TextViewBase[] unitLabelViews;
    public DropDownView unitDropDown;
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
     * Cleared while a save or a unit change is waiting for the server.
     */
    public boolean canSubmit = true;

    /**
     * The user's unit settings; all of them are sent again when the cholesterol unit changes.
     */
    public int heightUnit = 1, weightUnit = 1, waistUnit = 1, temperatureUnit = 1, bloodSugarUnit = 1,
            cholesterolUnit = 1, bloodKetoneUnit = 1, urineGlucoseUnit = 1;
    /**
     * Label of the unit shown beside the values, e.g. "mg/dL".
     */
    public String unitLabel = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new CholesterolEntryCallbacks(this));

        dateEditText = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        totalCholesterolEditText = findViewById(R.id.editTextTotalCholesterol);
        hdlEditText = findViewById(R.id.editTextHdl);
        ldlEditText = findViewById(R.id.editTextLdl);
        triglyceridesEditText = findViewById(R.id.editTextTriglycerides);
        vldlEditText = findViewById(R.id.editTextVldl);
        unitLabelViews = new TextViewBase[]{findViewById(R.id.lblTotalCholesterolUnit), findViewById(R.id.lblHdlUnit),
                findViewById(R.id.lblLdlUnit), findViewById(R.id.lblTriglyceridesUnit), findViewById(R.id.lblVldlUnit)};
        unitDropDown = findViewById(R.id.ddvUnits);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        dateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateLayout.setOnClickListener(new CholesterolDateClickListener(this));
        saveButton.setOnClickListener(new CholesterolButtonListener(this));

        // The stored unit settings decide the unit shown; a missing or unreadable setting keeps 1.
        try {
            JSONObject units = new JSONObject(ContinuousCarePrefs.getUserUnitSettings(this));
            heightUnit = units.optInt("height", 1);
            weightUnit = units.optInt("weight", 1);
            waistUnit = units.optInt("waist", 1);
            temperatureUnit = units.optInt("temperature", 1);
            bloodSugarUnit = units.optInt("bloodsugar", 1);
            cholesterolUnit = units.optInt("cholesterol", 1);
            bloodKetoneUnit = units.optInt("bloodKetone", 1);
            urineGlucoseUnit = units.optInt("urineGlucose", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Items are "label=unitId", e.g. "mg/dL=1".
        ArrayList<DropDownModel> unitOptions = new ArrayList<>();
        for (String option : getResources().getStringArray(R.array.dropDownCholesterolUnit)) {
            DropDownModel model = StringUtils2.createDropDownModel(option);
            model.setText(option.split("=")[0]);
            unitOptions.add(model);
            if (option.split("=")[1].equals("" + cholesterolUnit)) {
                setUnitLabels(option.split("=")[0]);
            }
        }
        unitDropDown.setOptions(this, unitOptions, new CholesterolDropDownListener(this));

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (StringUtils2.cholesterolEntryExtra(this, "TYPE") != null) {
                trackerType = StringUtils2.cholesterolEntryExtra(this, "TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (StringUtils2.cholesterolEntryExtra(this, "TRACKER_ID") != null) {
                trackerId = StringUtils2.cholesterolEntryExtra(this, "TRACKER_ID");
            }
            if (StringUtils2.cholesterolEntryExtra(this, "MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = StringUtils2.cholesterolEntryExtra(this, "MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            // When editing, the values keep the unit they were saved in, so the unit can't be
            // changed and only its label is shown.
            if (intent.getExtras().getSerializable("MODEL") != null) {
                trackerLogModel = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                try {
                    JSONArray fields = new JSONObject(trackerLogModel.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                    NumericEditText[] valueFields = {totalCholesterolEditText, hdlEditText, ldlEditText, triglyceridesEditText, vldlEditText};
                    for (int i = 0; i < valueFields.length && i < fields.length(); i++) {
                        valueFields[i].setText(fields.optJSONObject(i).optString("value"));
                    }
                    if (!fields.optJSONObject(0).optString("unit").trim().isEmpty()) {
                        setUnitLabels(fields.optJSONObject(0).optString("unit"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                unitDropDown.setVisibility(View.GONE);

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
                    StringUtils2.setDateCreatedText(trackerLogModel, builder, "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a", dateEditText);
                }
            }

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

        totalCholesterolEditText.requestFocus();
        attachmentView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the unit label in the drop-down and beside every value.
     */
    public void setUnitLabels(String label) {
        unitLabel = label;
        unitDropDown.setText(label);
        for (TextViewBase unitLabelView : unitLabelViews) {
            unitLabelView.setText(label);
        }
    }

    @Override
    public String getActivityId() {
        return "AddCholesterolTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_cholesterol_tracker_entry;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        attachmentView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * While an attachment is still uploading, leaving needs confirmation.
     */
    public final void handleBack() {
        if (attachmentView.isUploading()) {
            attachmentView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    AddCholesterolTrackerEntry.this.finish();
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
     * Checks the date, that at least one value is given and that the given values are numbers,
     * then sends the entry with the unit shown beside the values.
     */
    public static void validateAndSubmit(AddCholesterolTrackerEntry entry) {
        if (!entry.canSubmit) {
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

        NumericEditText[] valueFields = {entry.totalCholesterolEditText, entry.hdlEditText, entry.ldlEditText, entry.triglyceridesEditText, entry.vldlEditText};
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
            entry.totalCholesterolEditText.setValidateResult(false, entry.getString(R.string.error_mandatory_field_missing));
            return;
        }
        if (entry.attachmentView.isUploading()) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        String data;
        try {
            String[] labels = {"Total Cholesterol", "HDL", "LDL", "Triglycerides", "VLDL"};
            String[] names = {"TotalCholesterol", "HDL", "LDL", "Triglycerides", "VLDL"};
            JSONArray fields = new JSONArray();
            for (int i = 0; i < labels.length; i++) {
                fields.put(new Field(labels[i], names[i], values[i]).toJson().put("unit", entry.unitLabel));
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
        if (entry.trackerLogModel == null) {
            new CachedApiService(entry, ApiEndpoints.ADD_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), entry.missedEntryId, entry.monitoringPackageId},
                            1, new CholesterolCreateCallback(entry));
        } else {
            new CachedApiService(entry, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{entry.trackerLogModel.getId(), entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, new CholesterolCreateCallback(entry));
        }
    }
}
