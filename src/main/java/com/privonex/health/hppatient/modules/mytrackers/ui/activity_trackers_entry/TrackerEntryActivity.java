package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the tracker entry screens share: the toolbar, the date row and the save button, the extras
 * they are opened with (the tracker, its package, whether attachments are allowed, an entry to
 * edit, a missed entry's slot), the checks before a save, and sending the entry to the add or the
 * update endpoint. A screen calls setUpToolbar and setUpEntryViews first in onCreate.
 */
public abstract class TrackerEntryActivity extends BaseActivity {
    public static final String DATE_FORMAT = "dd/MMM/yyyy hh:mm a";

    public ToolbarController toolbar;
    public View progressView;
    public View dateLayout;
    public RipplesButton saveButton;

    public String trackerType = "";
    public String trackerId = "";
    public String monitoringPackageId = "";
    public boolean hasAttachment;
    public boolean addMissedEntry = false;
    public String missedEntryId = "";

    private NumericEditText entryDateField;
    private SquareEditTextExt entryNoteField;
    private FileUploadView entryUploadView;

    /**
     * The back icon, and the save icon in the menu item's place or the menu's (0 leaves a place
     * empty).
     */
    protected final void setUpToolbar(ToolbarController.ToolbarListener listener, int menuItemIcon, int menuIcon) {
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, menuItemIcon, menuIcon);
        toolbar.setTitle(R.string.add_tracker_activity_title);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(listener);
    }

    /**
     * Keeps the screen's date, note and attachment views, and finds the date row and the save
     * button: the date starts at now, the row opens datePicker and the button runs saveListener.
     */
    protected final void setUpEntryViews(NumericEditText dateField, SquareEditTextExt noteField, FileUploadView uploadView,
                                         View.OnClickListener datePicker, RipplesButton.OnRippleClickListener saveListener) {
        entryDateField = dateField;
        entryNoteField = noteField;
        entryUploadView = uploadView;
        dateLayout = findViewById(R.id.relDateTop);
        saveButton = findViewById(R.id.saveButton);
        dateField.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), DATE_FORMAT));
        dateLayout.setOnClickListener(datePicker);
        saveButton.setOnClickListener(saveListener);
    }

    /**
     * The tracker's type, shown as the title, its id and its package.
     */
    protected final void readTrackerExtras(Bundle extras) {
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
    }

    /**
     * Reads the extras of a screen opened to add or edit an entry. An entry passed in "MODEL" is
     * edited: showSavedEntry shows its values, then its note, its attachments and, when
     * showSavedDate, its date are shown. A missed entry's slot comes last.
     */
    protected final void readEntryExtras(boolean showSavedDate) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        readTrackerExtras(extras);
        hasAttachment = extras.getBoolean("HAS_ATTACHMENT", false);
        if (extras.getSerializable("MODEL") != null) {
            IndividualTrackerLogModel model = (IndividualTrackerLogModel) extras.getSerializable("MODEL");
            showSavedEntry(model);
            showSavedAttachments(model);
            if (showSavedDate) {
                showSavedDate(model);
            }
        }
        readMissedEntry(extras);
    }

    /**
     * Keeps the entry being edited and shows its values; see savedFields.
     */
    protected void showSavedEntry(IndividualTrackerLogModel model) {
    }

    /**
     * The saved entry's fields, as sent: {"label", "name", "value"} each.
     */
    protected static JSONArray savedFields(IndividualTrackerLogModel model) throws JSONException {
        return new JSONObject(model.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
    }

    /**
     * The saved entry's note and attachments.
     */
    protected final void showSavedAttachments(IndividualTrackerLogModel model) {
        ArrayList<AttachImageModel> attachments = StringUtils2.getAttachmentList(model, entryNoteField);
        for (Attachments attach : model.getAttachments()) {
            AttachImageModel attachModel = new AttachImageModel();
            StringUtils2.populateAttachment(attach, attachModel, "ON_ATTACHMENTS", model, false);
            attachModel.setDefaultErrorIcon(R.drawable.no_image_error);
            attachments.add(attachModel);
        }
        entryUploadView.setAttachments(attachments);
    }

    protected final void showSavedDate(IndividualTrackerLogModel model) {
        if (!model.getDateCreated().equals("")) {
            StringBuilder builder = new StringBuilder();
            StringUtils2.appendDateCreated(model, builder, " ");
            StringUtils2.setDateCreatedText(model, builder, DATE_FORMAT, "dd MMM yyyy hh:mm a", entryDateField);
        }
    }

    /**
     * A missed entry keeps the date of the missed slot, and the date can't be changed. Returns
     * whether the entry is a missed one.
     */
    protected final boolean readMissedEntry(Bundle extras) {
        addMissedEntry = extras.getBoolean("ADD_MISSED_ENTRY", false);
        if (addMissedEntry) {
            if (extras.getString("ADD_MISSED_ENTRY_DATE_TIME") != null) {
                entryDateField.setText(AppUtils.reformatDateWithFallback(extras.getString("ADD_MISSED_ENTRY_DATE_TIME"), DATE_FORMAT, "dd MMM yyyy hh:mm a"));
                dateLayout.setOnClickListener(null);
            }
            if (extras.getString("ADD_MISSED_ENTRY_ID") != null) {
                missedEntryId = extras.getString("ADD_MISSED_ENTRY_ID");
            }
        }
        return addMissedEntry;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        entryUploadView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * While an attachment is still uploading, leaving needs confirmation.
     */
    public final void confirmExit() {
        if (entryUploadView.isUploading()) {
            entryUploadView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    TrackerEntryActivity.this.finish();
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
     * False, with a message, while a save is in flight (allowed unset); otherwise hides the
     * keyboard for the checks.
     */
    protected final boolean canSave(boolean allowed) {
        if (!allowed) {
            AppUtils.showCustomToast(this, getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return false;
        }
        AppUtils.hideKeyboard(this);
        return true;
    }

    /**
     * The field's date, or null, with the field marked, when it is missing or in the future.
     */
    protected final String checkedDate(NumericEditText dateField) {
        String date = dateField.getText().toString();
        if (date.trim().isEmpty()) {
            dateField.setValidateResult(false, getString(R.string.error_text_date_missing));
            return null;
        }
        if (AppUtils.isDateInFuture(date, DATE_FORMAT)) {
            dateField.setValidateResult(false, getString(R.string.error_text_future_date));
            return null;
        }
        return date;
    }

    /**
     * The field's number with its digits normalized ("" when blank and not required), or null,
     * with the field marked, when a required one is blank or the text is no number.
     */
    protected final String checkedNumber(NumericEditText field, boolean required) {
        String value = AppUtils.normalizeDigits(this, field.getText().toString().trim());
        if (value.isEmpty()) {
            if (required) {
                field.setValidateResult(false, getString(R.string.error_mandatory_field_missing));
                return null;
            }
            return value;
        }
        try {
            Double.parseDouble(value);
        } catch (NumberFormatException e) {
            field.setValidateResult(false, getString(R.string.err_invalid_reading));
            return null;
        }
        return value;
    }

    /**
     * The fields' numbers ("" for a blank one), or null, with a field marked, when one is no
     * number or all are blank.
     */
    protected final String[] checkedNumbers(NumericEditText[] valueFields) {
        String[] values = new String[valueFields.length];
        boolean hasValue = false;
        for (int i = 0; i < valueFields.length; i++) {
            values[i] = AppUtils.normalizeDigits(this, valueFields[i].getText().toString().trim());
            if (values[i].isEmpty()) continue;
            try {
                Double.parseDouble(values[i]);
            } catch (NumberFormatException e) {
                valueFields[i].setValidateResult(false, getString(R.string.err_invalid_reading));
                return null;
            }
            hasValue = true;
        }
        if (!hasValue) {
            valueFields[0].setValidateResult(false, getString(R.string.error_mandatory_field_missing));
            return null;
        }
        return values;
    }

    /**
     * False, with a message, while an attachment is still uploading.
     */
    protected final boolean uploadsDone() {
        if (entryUploadView.isUploading()) {
            AppUtils.showCustomToast(this, getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * The entry's data as sent: {"version": 1, "fields", "note"}, the note from the note field.
     */
    protected final String entryData(JSONArray fields) throws JSONException {
        JSONObject dataObject = new JSONObject();
        dataObject.putOpt("version", 1);
        dataObject.putOpt("fields", fields);
        dataObject.putOpt("note", entryNoteField.getText());
        return dataObject.toString();
    }

    /**
     * Sends the entry with the attachments' ids and the date in the server's form: with no saved
     * entry to the add endpoint, answered by addCallback, else to the update endpoint keyed by the
     * saved entry's id, answered by updateCallback.
     */
    protected final void sendEntry(String trackableId, String date, String data, IndividualTrackerLogModel savedEntry,
                                   CachedApiService.CacheCallback addCallback, CachedApiService.CacheCallback updateCallback) {
        String attachmentIds = "";
        List<AttachImageModel> images = entryUploadView.getAttachImages();
        if (images != null) {
            for (AttachImageModel image : images) {
                attachmentIds = StringUtils2.appendToString(StringUtils2.newBuilder(attachmentIds), attachmentIds.trim().isEmpty() ? "" : ",", image);
            }
        }
        TrackerEntryRequest.post(this, progressView, savedEntry != null, savedEntry == null ? null : savedEntry.getId(), trackableId, data, attachmentIds,
                AppUtils.toServerDate(date, DATE_FORMAT), missedEntryId, monitoringPackageId, addCallback, updateCallback);
    }
}
