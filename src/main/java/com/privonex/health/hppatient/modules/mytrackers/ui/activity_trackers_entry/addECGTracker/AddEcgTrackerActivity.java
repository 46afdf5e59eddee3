package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addECGTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.consultation.dialog.RescheduleDialog2;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.tracker.ecg.EcgSaveClickListener;
import app.tracker.ecg.EcgTrackerListener;
import app.tracker.ecg.EcgTrackerPresenter;
import app.tracker.ecg.EcgTrackerView;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
import ui.helpers.StringUtils2;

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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one ECG log: the ECG report attached as a file, with a date and
 * notes. The entry has no values of its own; the log shows the report's title. The presenter's
 * response handler calls showResult on success and onFailure2 otherwise.
 */
public class AddEcgTrackerActivity extends BaseActivity implements EcgTrackerView, View.OnClickListener {
    public EcgTrackerPresenter presenter;
    public ToolbarController toolbar;
    public NumericEditText dateField;
    public View dateTopLayout;
    public SquareEditTextExt notesField;
    public FileUploadView fileUploadView;
    public RipplesButton saveButton;

    public IndividualTrackerLogModel trackerLog;
    public String trackerType = "";
    public String trackerId = "52";
    public boolean hasAttachment = true;
    public String monitoringPackageId = "";
    public boolean isMissedEntry = false;
    public String missedEntryId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressViewLayout = toolbar.progressLayout;
        toolbar.setToolbarListener(new EcgTrackerListener(this));

        dateField = findViewById(R.id.editTextDate);
        dateTopLayout = findViewById(R.id.relDateTop);
        notesField = findViewById(R.id.editTextNotes);
        fileUploadView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        dateField.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateTopLayout.setOnClickListener(this);
        saveButton.setOnClickListener(new EcgSaveClickListener(this));

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            if (extras.getString("TYPE") != null) {
                trackerType = extras.getString("TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (extras.getString("TRACKER_ID") != null) {
                trackerId = extras.getString("TRACKER_ID");
            }
            if (extras.getString("MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = extras.getString("MONITORING_PACKAGE_ID");
            }
            trackerLog = (IndividualTrackerLogModel) extras.getSerializable("MODEL");
            if (trackerLog != null) {
                if (!trackerLog.getDateCreated().equals("")) {
                    dateField.setText(AppUtils.reformatDateWithFallback(trackerLog.getRecordedDateTimezone() + " " + trackerLog.getRecordedTimeTimezone(), "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a"));
                }
                ArrayList<AttachImageModel> attachImageModels = StringUtils2.buildAttachmentList(trackerLog, notesField);
                for (Attachments attachments : trackerLog.getAttachments()) {
                    AttachImageModel imageModel = new AttachImageModel();
                    StringUtils2.fillAttachImageModel(attachments, imageModel, "ON_ATTACHMENTS", trackerLog, false);
                    imageModel.setDefaultErrorIcon(R.drawable.no_image_error);
                    attachImageModels.add(imageModel);
                }
                fileUploadView.setAttachments(attachImageModels);
            }
            isMissedEntry = extras.getBoolean("ADD_MISSED_ENTRY", false);
            if (isMissedEntry) {
                if (extras.getString("ADD_MISSED_ENTRY_DATE_TIME") != null) {
                    dateField.setText(AppUtils.reformatDateWithFallback(extras.getString("ADD_MISSED_ENTRY_DATE_TIME"), "dd/MMM/yyyy hh:mm a", "dd MMM yyyy hh:mm a"));
                    dateTopLayout.setOnClickListener(null);
                }
                if (extras.getString("ADD_MISSED_ENTRY_ID") != null) {
                    missedEntryId = extras.getString("ADD_MISSED_ENTRY_ID");
                }
            }
        }

        presenter = new EcgTrackerPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relDateTop) {
            RescheduleDialog2 rescheduleDialog = new RescheduleDialog2(this, false, new RescheduleDialog2.RescheduleListener() {
                @Override
                public void onReschedule(String date, String timeString) {
                    dateField.setText(AppUtils.reformatDateWithFallback(timeString, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
                    if (AppUtils.isDateInFuture(timeString, "dd-MM-yyyy HH:mm")) {
                        dateField.setValidateResult(false, getString(R.string.error_text_future_date));
                    }
                }
            });
            StringUtils2.showDialogWindow(0, rescheduleDialog.getWindow(), rescheduleDialog);
        }
    }

    /**
     * A successful save ends here with the server JSON. When editing, the log takes the returned
     * dates, note and attachments, and the report's title becomes its data, as the log list shows
     * it.
     */
    @Override
    public void showResult(String result) {
        ResourceUtils.handleResponseMessage(result, this);
        Intent data = new Intent();
        if (trackerLog != null) {
            try {
                JSONObject entry = new JSONObject(result).optJSONObject("entry");
                if (entry != null) {
                    if (AppUtils.hasNonNullKey(entry, "recordedDate"))
                        trackerLog.setRecordedDate(entry.optString("recordedDate"));
                    if (AppUtils.hasNonNullKey(entry, "recordedTime"))
                        trackerLog.setRecordedTime(entry.optString("recordedTime"));
                    JSONObject dataObject = entry.optJSONObject("data");
                    if (dataObject != null) {
                        trackerLog.setDataNoteCommentFromDr(dataObject.optString("note"));
                    }
                    ArrayList<Attachments> attachments = new ArrayList<>();
                    JSONArray attachmentsArray = entry.optJSONArray("attachments");
                    if (attachmentsArray != null) {
                        for (int i = 0; i < attachmentsArray.length(); i++) {
                            JSONObject jsonObject = attachmentsArray.getJSONObject(i);
                            Attachments attachment = new Attachments();
                            attachment.setId(jsonObject.optString("id"));
                            attachment.setTitle(jsonObject.optString("title"));
                            attachment.setUrl(jsonObject.optString("link"));
                            trackerLog.setData(attachment.getTitle());
                            attachments.add(attachment);
                        }
                    }
                    trackerLog.setAttachments(attachments);
                    trackerLog.setEntrieItemResponse(entry.toString());
                }
                data.putExtra("MODEL", trackerLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        data.putExtra("HAS_ATTACHMENT", hasAttachment);
        setResult(RESULT_OK, data);
        goBack();
    }

    /**
     * A rejected save needs nothing here: the presenter's loading flag is already cleared, so the
     * user can save again.
     */
    @Override
    public void onFailure2() {
    }

    @Override
    public void goBack() {
        finish();
    }

    /**
     * False while the report is still uploading.
     */
    @Override
    public boolean isReady() {
        return !fileUploadView.isUploading();
    }

    /**
     * Asks for the report when none is attached.
     */
    @Override
    public void refreshList() {
        AppUtils.showCustomToast(this, getString(R.string.err_ecg_report_missing), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading() {
        progressViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        progressViewLayout.setVisibility(View.GONE);
    }

    @Override
    public String getActivityId() {
        return getClass().getSimpleName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_ecg_tracker;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        fileUploadView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * While the report is still uploading, leaving needs confirmation.
     */
    public final void confirmExit() {
        if (fileUploadView.isUploading()) {
            fileUploadView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void negativeClicked() {
                }

                @Override
                public void positiveClicked() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Save runs only while the presenter is not loading. Checks run in order: missing date, future
     * date, no report attached, then the upload state; the entry is sent with an empty field list
     * and the notes.
     */
    public static void submitEntry(AddEcgTrackerActivity activity) {
        EcgTrackerPresenter presenter = activity.presenter;
        if (presenter.loading) {
            AppUtils.showCustomToast(activity, activity.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.hideKeyboard(activity);
        String date = activity.dateField.getText().toString();
        if (date.trim().isEmpty()) {
            activity.dateField.setValidateResult(false, activity.getString(R.string.error_text_date_missing));
            return;
        }
        if (AppUtils.isDateInFuture(date, "dd/MMM/yyyy hh:mm a")) {
            activity.dateField.setValidateResult(false, activity.getString(R.string.error_text_future_date));
            return;
        }
        if (activity.fileUploadView.getAttachImages().isEmpty()) {
            presenter.view.refreshList();
            return;
        }
        if (!presenter.view.isReady()) {
            AppUtils.showCustomToast(activity, activity.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        String data;
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.putOpt("version", 1);
            dataObject.putOpt("fields", new JSONArray());
            dataObject.putOpt("note", activity.notesField.getText());
            data = dataObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String attachmentIds = "";
        for (AttachImageModel image : activity.fileUploadView.getAttachImages()) {
            attachmentIds = StringUtils2.appendToString(StringUtils2.newBuilder(attachmentIds), attachmentIds.trim().isEmpty() ? "" : ",", image);
        }

        presenter.loading = true;
        String serverDate = AppUtils.toServerDate(date, "dd/MMM/yyyy hh:mm a");
        if (activity.trackerLog == null) {
            new CachedApiService(activity, ApiEndpoints.ADD_TRACKER_ENTRY, false, activity.getProgressViewLayout())
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", activity.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(activity),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), activity.missedEntryId, activity.monitoringPackageId},
                            1, presenter.responseHandler);
        } else {
            new CachedApiService(activity, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, activity.getProgressViewLayout())
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{activity.trackerLog.getId(), activity.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(activity),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, presenter.responseHandler);
        }
    }
}
