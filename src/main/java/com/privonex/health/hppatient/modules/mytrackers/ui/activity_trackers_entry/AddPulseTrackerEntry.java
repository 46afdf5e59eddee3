package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.tracker.entry.listeners.PulseDatePickerClickListener;
import app.tracker.entry.listeners.PulseDeviceClickListener;
import app.tracker.entry.listeners.PulseNeckSelectListener;
import app.tracker.entry.listeners.PulseResponseListener;
import app.tracker.entry.listeners.PulseSaveClickListener;
import app.tracker.entry.listeners.PulseSaveResponseListener;
import app.tracker.entry.listeners.PulseTrackerEntryListener;
import app.tracker.entry.listeners.PulseWristSelectListener;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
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
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one pulse log: the pulse in beats per minute and where it was taken
 * (wrist or neck), with a date, a note and optional attachments. A reading can also be taken with
 * a heart rate monitor or the health monitor.
 */
public class AddPulseTrackerEntry extends BaseActivity {
    public ToolbarController toolbar;
    public View progressView;
    public NumericEditText dateEditText;
    public View dateLayout;
    public NumericEditText pulseEditText;
    public RadioButtonCustom wristRadioButton;
    public RadioButtonCustom neckRadioButton;
    public View deviceLayout;
    public SquareEditTextExt noteEditText;
    public FileUploadView attachmentView;
    public RipplesButton saveButton;

    public BluetoothAdapter bluetoothAdapter;
    /**
     * Request code of the location permission asked before connecting a heart rate monitor.
     */
    public int permissionRequestCode = 145;

    public String trackerType = "";
    public String trackerId = "";
    public String monitoringPackageId = "";
    public boolean hasAttachment;
    public boolean addMissedEntry = false;
    public String missedEntryId = "";
    public IndividualTrackerLogModel logModel;
    /**
     * "Wrist" or "Neck", following the radio buttons.
     */
    public String pulseLocation = "Wrist";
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
        toolbar.setToolbarListener(new PulseTrackerEntryListener(this));

        bluetoothAdapter = ResourceUtils.getBluetoothAdapter(this);

        dateEditText = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        pulseEditText = findViewById(R.id.editTextPulse);
        wristRadioButton = findViewById(R.id.radWrist);
        neckRadioButton = findViewById(R.id.radNeck);
        deviceLayout = findViewById(R.id.lytSyncDevice);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        dateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateLayout.setOnClickListener(new PulseDatePickerClickListener(this));
        deviceLayout.setOnClickListener(new PulseDeviceClickListener(this));
        saveButton.setOnClickListener(new PulseSaveClickListener(this));
        wristRadioButton.setChecked(true);
        wristRadioButton.setOnCheckedChangeListener(new PulseWristSelectListener(this));
        neckRadioButton.setOnCheckedChangeListener(new PulseNeckSelectListener(this));

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (StringUtils2.pulseEntryExtra(this, "TYPE") != null) {
                trackerType = StringUtils2.pulseEntryExtra(this, "TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (StringUtils2.pulseEntryExtra(this, "TRACKER_ID") != null) {
                trackerId = StringUtils2.pulseEntryExtra(this, "TRACKER_ID");
            }
            if (StringUtils2.pulseEntryExtra(this, "MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = StringUtils2.pulseEntryExtra(this, "MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            if (intent.getExtras().getSerializable("MODEL") != null) {
                logModel = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                try {
                    JSONArray fields = new JSONObject(logModel.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                    pulseEditText.setText(fields.optJSONObject(0).optString("value"));
                    if ("Neck".equalsIgnoreCase(fields.optJSONObject(1).optString("value"))) {
                        neckRadioButton.setChecked(true);
                        wristRadioButton.setChecked(false);
                        pulseLocation = "Neck";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deviceLayout.setVisibility(View.GONE);

                ArrayList<AttachImageModel> attachments = StringUtils2.getAttachmentList(logModel, noteEditText);
                for (Attachments attach : logModel.getAttachments()) {
                    AttachImageModel model = new AttachImageModel();
                    StringUtils2.populateAttachment(attach, model, "ON_ATTACHMENTS", logModel, false);
                    model.setDefaultErrorIcon(R.drawable.no_image_error);
                    attachments.add(model);
                }
                attachmentView.setAttachments(attachments);

                if (!logModel.getDateCreated().equals("")) {
                    StringBuilder builder = new StringBuilder();
                    StringUtils2.appendDateCreated(logModel, builder, " ");
                    StringUtils2.setDateCreatedText(logModel, builder, "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a", dateEditText);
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

        pulseEditText.requestFocus();
        attachmentView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getActivityId() {
        return "AddPulseTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_pulse_tracker_entry;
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
                    AddPulseTrackerEntry.this.finish();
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
     * Opens the health monitor to take the pulse; the stored tracker id tells it which reading
     * is wanted.
     */
    public void openHealthMonitorEntry() {
        ContinuousCarePrefs.setPreferenceValue("8", this, "TRACKER_ID");
        Intent intent = new Intent(this, HealthMonitorTrackerEntry.class);
        intent.putExtra("NAVIGATION_FROM", 1);
        intent.putExtra("TYPE", "Health Monitor");
        intent.putExtra("TRACKER_ID", "73");
        intent.putExtra("HAS_ATTACHMENT", true);
        startActivityForResult(intent, 403);
    }

    /**
     * Closes the screen after a save. Opened for a result (from the tracker's log or an entry's
     * details), that screen is shown again on return; opened directly, the pulse log is opened in
     * its place.
     */
    public void openTrackerLog() {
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
     * The save button's action; it saves the same way the toolbar does.
     */
    public static void onSaveClicked(AddPulseTrackerEntry entry) {
        submitEntry(entry);
    }

    /**
     * Checks the date and the pulse, then sends the pulse and where it was taken.
     */
    public static void submitEntry(AddPulseTrackerEntry entry) {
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
        String pulse = AppUtils.normalizeDigits(entry, entry.pulseEditText.getText().toString().trim());
        if (pulse.isEmpty()) {
            entry.pulseEditText.setValidateResult(false, entry.getString(R.string.error_mandatory_field_missing));
            return;
        }
        try {
            Double.parseDouble(pulse);
        } catch (NumberFormatException e) {
            entry.pulseEditText.setValidateResult(false, entry.getString(R.string.err_invalid_reading));
            return;
        }
        if (entry.attachmentView.isUploading()) {
            AppUtils.showCustomToast(entry, entry.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Pulse", "Pulse", pulse).toJson());
            fields.put(new Field("Location", "Location", entry.pulseLocation).toJson());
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
        if (entry.logModel == null) {
            new CachedApiService(entry, ApiEndpoints.ADD_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), entry.missedEntryId, entry.monitoringPackageId},
                            1, new PulseSaveResponseListener(entry));
        } else {
            new CachedApiService(entry, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, entry.progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{entry.logModel.getId(), entry.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(entry),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, new PulseResponseListener(entry));
        }
    }
}
