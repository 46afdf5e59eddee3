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
import app.tracker.entry.listeners.PainDatePickerListener;
import app.tracker.entry.listeners.PainEntryActionListener;
import app.tracker.entry.listeners.PainEntryButtonListener;
import app.tracker.entry.listeners.PainSeekBarListener;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
import ui.helpers.StringUtils2;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.seekbar.SeekBarWithLabel;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one pain log (pain and surgical pain): the pain level picked on a
 * seek bar with its intensity label, how long it lasted in minutes, the kind of pain and where it
 * is, with a date, a note and optional attachments.
 */
public class AddPainTrackerEntry extends BaseActivity {
    public ToolbarController toolbar;
    public View progressView;
    public NumericEditText dateEditText;
    public View dateLayout;
    public SeekBarWithLabel painSeekBar;
    public TextViewBase infoText;
    /**
     * Intensity labels, one per level of the seek bar, from no pain to the worst.
     */
    public String[] intensityOptions;
    public NumericEditText durationEditText;
    public SquareEditTextExt painTypeEditText;
    public SquareEditTextExt locationEditText;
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
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.notifications_save_icon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new PainEntryActionListener(this));

        dateEditText = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        painSeekBar = findViewById(R.id.seekBarPain);
        infoText = findViewById(R.id.textViewPainIntensity);
        durationEditText = findViewById(R.id.editTextDuration);
        painTypeEditText = findViewById(R.id.editTextPainType);
        locationEditText = findViewById(R.id.editTextPainLocation);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        intensityOptions = getResources().getStringArray(R.array.pain_intensity_levels);
        painSeekBar.setMaxValue(intensityOptions.length - 1);
        painSeekBar.setOnSeekBarChangeListener(new PainSeekBarListener(this));
        infoText.setText(AppUtils.translateLabel(this, intensityOptions[painSeekBar.getSeekPosition()]));

        dateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateLayout.setOnClickListener(new PainDatePickerListener(this));
        saveButton.setOnClickListener(new PainEntryButtonListener(this));

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (StringUtils2.painEntryExtra(this, "TYPE") != null) {
                trackerType = StringUtils2.painEntryExtra(this, "TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (StringUtils2.painEntryExtra(this, "TRACKER_ID") != null) {
                trackerId = StringUtils2.painEntryExtra(this, "TRACKER_ID");
            }
            if (StringUtils2.painEntryExtra(this, "MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = StringUtils2.painEntryExtra(this, "MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            if (intent.getExtras().getSerializable("MODEL") != null) {
                trackerLogModel = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                try {
                    JSONArray fields = new JSONObject(trackerLogModel.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                    int level = Integer.parseInt(fields.optJSONObject(0).optString("value"));
                    // The seek bar takes raw progress out of 100, one step per level.
                    painSeekBar.setSeekPosition(level * (100 / (intensityOptions.length - 1)));
                    infoText.setText(AppUtils.translateLabel(this, intensityOptions[painSeekBar.getSeekPosition()]));
                    durationEditText.setText(fields.optJSONObject(1).optString("value"));
                    painTypeEditText.setText(fields.optJSONObject(2).optString("value"));
                    locationEditText.setText(fields.optJSONObject(4).optString("value"));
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

        attachmentView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getActivityId() {
        return "AddPainTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_pain_tracker_entry;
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
                    AddPainTrackerEntry.this.finish();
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
     * Checks the date and the duration, then sends the level, duration, kind, intensity label and
     * location, in the order the log reads them.
     */
    public static void validateAndSubmit(final AddPainTrackerEntry activity) {
        if (!activity.canSubmit) {
            AppUtils.showCustomToast(activity, activity.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.hideKeyboard(activity);
        String date = activity.dateEditText.getText().toString();
        if (date.trim().isEmpty()) {
            activity.dateEditText.setValidateResult(false, activity.getString(R.string.error_text_date_missing));
            return;
        }
        if (AppUtils.isDateInFuture(date, "dd/MMM/yyyy hh:mm a")) {
            activity.dateEditText.setValidateResult(false, activity.getString(R.string.error_text_future_date));
            return;
        }
        String duration = AppUtils.normalizeDigits(activity, activity.durationEditText.getText().toString().trim());
        if (!duration.isEmpty()) {
            try {
                Double.parseDouble(duration);
            } catch (NumberFormatException e) {
                activity.durationEditText.setValidateResult(false, activity.getString(R.string.err_invalid_reading));
                return;
            }
        }
        if (activity.attachmentView.isUploading()) {
            AppUtils.showCustomToast(activity, activity.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        int level = activity.painSeekBar.getSeekPosition();
        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Pain Level", "PainLevel", "" + level).toJson());
            fields.put(new Field("Duration", "Duration", duration).toJson());
            fields.put(new Field("Pain Type", "PainType", activity.painTypeEditText.getText().trim()).toJson());
            fields.put(new Field("Intensity", "Intensity", activity.intensityOptions[level]).toJson());
            fields.put(new Field("Location", "Location", activity.locationEditText.getText().trim()).toJson());
            JSONObject dataObject = new JSONObject();
            dataObject.putOpt("version", 1);
            dataObject.putOpt("fields", fields);
            dataObject.putOpt("note", activity.noteEditText.getText());
            data = dataObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String attachmentIds = "";
        for (AttachImageModel image : activity.attachmentView.getAttachImages()) {
            attachmentIds = StringUtils2.appendToString(StringUtils2.newBuilder(attachmentIds), attachmentIds.trim().isEmpty() ? "" : ",", image);
        }

        activity.canSubmit = false;
        // A rejected save or a failed request lets the user submit again. On success a new entry
        // just closes the screen, while an edited one goes back with its model updated from the
        // reply, so the detail screen shows the new values.
        CachedApiService.CacheCallback callback = new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.has("status")) return;
                    if (!object.optBoolean("status")) {
                        activity.canSubmit = true;
                        return;
                    }
                    ResourceUtils.handleResponseMessage(response, activity);
                    Intent resultIntent = new Intent();
                    IndividualTrackerLogModel model = activity.trackerLogModel;
                    if (model != null) {
                        if (AppUtils.hasNonNullKey(object, "entry")) {
                            JSONObject entryObject = object.optJSONObject("entry");
                            if (AppUtils.hasNonNullKey(entryObject, "recordedDate")) {
                                model.setRecordedDate(entryObject.optString("recordedDate"));
                            }
                            if (AppUtils.hasNonNullKey(entryObject, "recordedTime")) {
                                model.setRecordedTime(entryObject.optString("recordedTime"));
                            }
                            if (AppUtils.hasNonNullKey(entryObject, "isValueBreached")) {
                                model.setValueBreached(entryObject.optBoolean("isValueBreached", false));
                            }
                            JSONObject dataObject = entryObject.optJSONObject("data");
                            if (dataObject != null) {
                                if (AppUtils.hasNonNullKey(dataObject, "note")) {
                                    model.setDataNoteCommentFromDr(dataObject.optString("note"));
                                }
                                JSONArray fields = dataObject.optJSONArray("fields");
                                if (fields != null && fields.length() == 5) {
                                    model.setData(fields.optJSONObject(0).optString("value"));
                                    model.setDataTwo(fields.optJSONObject(1).optString("value") + " " + activity.getResources().getString(R.string.min));
                                    model.setDataThree(fields.optJSONObject(3).optString("value"));
                                    model.setDataFour(fields.optJSONObject(4).optString("value"));
                                    model.setDataFive(fields.optJSONObject(2).optString("value"));
                                }
                                model.setEntrieItemResponse(entryObject.toString());
                            }
                            ArrayList<Attachments> attachmentList = new ArrayList<>();
                            JSONArray attachmentArray = entryObject.optJSONArray("attachments");
                            if (attachmentArray != null) {
                                for (int i = 0; i < attachmentArray.length(); i++) {
                                    JSONObject attachmentObject = attachmentArray.getJSONObject(i);
                                    Attachments attachments = new Attachments();
                                    attachments.setId(attachmentObject.optString("id"));
                                    attachments.setTitle(attachmentObject.optString("title"));
                                    attachments.setUrl(attachmentObject.optString("link"));
                                    attachmentList.add(attachments);
                                }
                            }
                            model.setAttachments(attachmentList);
                        }
                        resultIntent.putExtra("HAS_ATTACHMENT", activity.hasAttachment);
                        resultIntent.putExtra("MODEL", model);
                    }
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void responseFromLiveError(String response) {
                activity.canSubmit = true;
            }
        };

        String serverDate = AppUtils.toServerDate(date, "dd/MMM/yyyy hh:mm a");
        if (activity.trackerLogModel == null) {
            new CachedApiService(activity, ApiEndpoints.ADD_TRACKER_ENTRY, false, activity.progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", activity.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(activity),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), activity.missedEntryId, activity.monitoringPackageId},
                            1, callback);
        } else {
            new CachedApiService(activity, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, activity.progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{activity.trackerLogModel.getId(), activity.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(activity),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, callback);
        }
    }
}
