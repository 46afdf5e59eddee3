package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.tracker.entry.listeners.FoodDatePickerListener;
import app.tracker.entry.listeners.FoodEntryButtonListener;
import app.tracker.entry.listeners.FoodEntryCallbacks;
import app.tracker.entry.listeners.FoodEntryResponseListener;
import app.tracker.entry.listeners.FoodSaveResponseListener;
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
 * Screen for adding or editing one food log: what was eaten and the fluid intake, with a date, a note
 * and optional attachments. The toolbar's menu item saves.
 */
public class AddFoodTrackerEntry extends BaseActivity {
    public ToolbarController toolbar;
    public View progressView;
    public NumericEditText dateEditText;
    public View dateLayout;
    public SquareEditTextExt foodEditText;
    public NumericEditText fluidIntakeEditText;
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
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.notifications_save_icon, 0);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new FoodEntryCallbacks(this));

        dateEditText = findViewById(R.id.editTextDate);
        dateLayout = findViewById(R.id.relDateTop);
        foodEditText = findViewById(R.id.editTextFood);
        fluidIntakeEditText = findViewById(R.id.editTextFluidIntake);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        saveButton = findViewById(R.id.saveButton);

        dateEditText.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd/MMM/yyyy hh:mm a"));
        dateLayout.setOnClickListener(new FoodDatePickerListener(this));
        saveButton.setOnClickListener(new FoodEntryButtonListener(this));

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (StringUtils2.foodEntryExtra(this, "TYPE") != null) {
                trackerType = StringUtils2.foodEntryExtra(this, "TYPE");
                toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
            }
            if (StringUtils2.foodEntryExtra(this, "TRACKER_ID") != null) {
                trackerId = StringUtils2.foodEntryExtra(this, "TRACKER_ID");
            }
            if (StringUtils2.foodEntryExtra(this, "MONITORING_PACKAGE_ID") != null) {
                monitoringPackageId = StringUtils2.foodEntryExtra(this, "MONITORING_PACKAGE_ID");
            }
            hasAttachment = intent.getExtras().getBoolean("HAS_ATTACHMENT", false);

            if (intent.getExtras().getSerializable("MODEL") != null) {
                entryModel = (IndividualTrackerLogModel) intent.getExtras().getSerializable("MODEL");
                try {
                    JSONArray fields = new JSONObject(entryModel.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
                    foodEditText.setText(fields.optJSONObject(0).optString("value"));
                    fluidIntakeEditText.setText(fields.optJSONObject(1).optString("value"));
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

        foodEditText.requestFocus();
        attachmentView.setVisibility(!hasAttachment ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getActivityId() {
        return "AddFoodTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_food_tracker_entry;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        attachmentView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        onToolbarBack();
    }

    /**
     * While an attachment is still uploading, leaving needs confirmation.
     */
    public final void onToolbarBack() {
        if (attachmentView.isUploading()) {
            attachmentView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    AddFoodTrackerEntry.this.finish();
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
     * The toolbar's save action; it saves the same way the button does.
     */
    public static void onSubmitClicked(AddFoodTrackerEntry activity) {
        submit(activity);
    }

    /**
     * Checks the date, that the food is named and that the fluid intake, when given, is a number,
     * then sends the entry.
     */
    public static void submit(AddFoodTrackerEntry activity) {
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
        String food = activity.foodEditText.getText().trim();
        if (food.isEmpty()) {
            activity.foodEditText.setError(activity.getString(R.string.error_mandatory_field_missing));
            return;
        }
        String fluidIntake = AppUtils.normalizeDigits(activity, activity.fluidIntakeEditText.getText().toString().trim());
        if (!fluidIntake.isEmpty()) {
            try {
                Double.parseDouble(fluidIntake);
            } catch (NumberFormatException e) {
                activity.fluidIntakeEditText.setValidateResult(false, activity.getString(R.string.err_invalid_reading));
                return;
            }
        }
        if (activity.attachmentView.isUploading()) {
            AppUtils.showCustomToast(activity, activity.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return;
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            fields.put(new Field("Food", "food_name", food).toJson());
            fields.put(new Field("Fluid Intake", "fluid_intake", fluidIntake).toJson());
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
        String serverDate = AppUtils.toServerDate(date, "dd/MMM/yyyy hh:mm a");
        if (activity.entryModel == null) {
            new CachedApiService(activity, ApiEndpoints.ADD_TRACKER_ENTRY, false, activity.progressView)
                    .post(new String[]{"trackerId", "trackableId", "data", "attachmentId", "date", "token",
                                    "timezoneOffset", "tz", "missedEntryId", "packageId"},
                            new String[]{"-1", activity.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(activity),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId(), activity.missedEntryId, activity.monitoringPackageId},
                            1, new FoodSaveResponseListener(activity));
        } else {
            new CachedApiService(activity, ApiEndpoints.UPDATE_TRACKER_ENTRY, false, activity.progressView)
                    .post(new String[]{"trackerEntryId", "trackableId", "data", "updateAttachmentid", "date", "token",
                                    "timezoneOffset", "tz"},
                            new String[]{activity.entryModel.getId(), activity.trackerId, data, attachmentIds, serverDate, ContinuousCarePrefs.getToken(activity),
                                    AppUtils.getTimezoneOffset(), AppUtils.getTimezoneId()},
                            1, new FoodEntryResponseListener(activity));
        }
    }
}
