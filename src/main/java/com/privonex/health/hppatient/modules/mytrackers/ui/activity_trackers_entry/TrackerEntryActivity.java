/*
 * Holds what every tracker entry screen shares and the order the screens must follow. A screen
 * calls setUpToolbar, then setUpEntryViews, which keeps its date, note and upload views in private
 * fields. Those fields are used later by the extras reading, the checks, confirmExit,
 * onActivityResult and sendEntry. When an entry is being edited, readEntryExtras calls the
 * screen's showSavedEntry before the shared note, attachments and date. To save, a screen runs
 * canSave, the date and number checks and uploadsDone, builds its data with entryData and calls
 * sendEntry; openTrackerLog then ends the screen.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.net.upload.CachedApiService;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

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
 * update endpoint, and closing after a save. A screen calls setUpToolbar and setUpEntryViews first
 * in onCreate.
 */
public abstract class TrackerEntryActivity extends BaseActivity {
    /**
     * Dates are shown, checked and parsed in this 12-hour form with AM/PM, so a time reads like
     * "11:30 PM". Every other input format is converted into it, and sendEntry turns it into
     * milliseconds.
     */
    public static final String DATE_FORMAT = "dd/MMM/yyyy hh:mm a";

    public ToolbarController toolbar;
    /**
     * The toolbar's progress layout, which is also handed to every request.
     */
    public View progressView;
    public View dateLayout;
    public RipplesButton saveButton;

    public String trackerType = "";
    public String trackerId = "";
    /**
     * An empty string means no package was passed; sendEntry sends it as it is.
     */
    public String monitoringPackageId = "";
    public boolean hasAttachment;
    public boolean addMissedEntry = false;
    /**
     * Stays "" unless a missed slot's id is passed in; sendEntry sends it with every save.
     */
    public String missedEntryId = "";

    /**
     * Set by setUpEntryViews. Until that runs, every method that uses these views fails on null,
     * so it must run before any extras are read.
     */
    private NumericEditText entryDateField;
    private SquareEditTextExt entryNoteField;
    private FileUploadView entryUploadView;

    /**
     * The back icon, and the save icon in the menu item's place or the menu's (0 leaves a place
     * empty).
     */
    protected final void setUpToolbar(ToolbarController.ToolbarListener listener, int menuItemIcon, int menuIcon) {
        // Must run before readTrackerExtras, which writes the tracker type into toolbar.titleView.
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
        // A new entry starts at the current time in DATE_FORMAT; a saved entry or a missed slot
        // can replace it later.
        dateField.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), DATE_FORMAT));
        // The date row, not the field, opens the picker, so removing this listener locks the date.
        dateLayout.setOnClickListener(datePicker);
        saveButton.setOnClickListener(saveListener);
    }

    /**
     * The tracker's type, shown as the title, its id and its package.
     */
    protected final void readTrackerExtras(Bundle extras) {
        // Each extra is taken only when present, so a missing one keeps the field's "" default.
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
     * showSavedDate, its date are shown. A missed entry's slot comes next, and the attachment
     * view is shown only when attachments are allowed.
     */
    protected final void readEntryExtras(boolean showSavedDate) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            readTrackerExtras(extras);
            // Attachments are not allowed unless the extra says so.
            hasAttachment = extras.getBoolean("HAS_ATTACHMENT", false);
            if (extras.getSerializable("MODEL") != null) {
                IndividualTrackerLogModel model = (IndividualTrackerLogModel) extras.getSerializable("MODEL");
                // The screen's override runs first, so the screen can keep the model and fill its
                // own fields before the shared note and attachments are shown.
                showSavedEntry(model);
                showSavedAttachments(model);
                // A screen whose date field holds a saved value of its own passes false, so the
                // recorded date does not overwrite it.
                if (showSavedDate) {
                    showSavedDate(model);
                }
            }
            // Runs after the saved entry is shown, so a missed slot's date takes priority over a
            // saved date.
            readMissedEntry(extras);
        }
        // Runs even when there are no extras, so the upload view is hidden when nothing was
        // passed.
        entryUploadView.setVisibility(hasAttachment ? View.VISIBLE : View.GONE);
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
        // A response that is not JSON throws JSONException, and a missing "data" makes the call on
        // null throw.
        return new JSONObject(model.getEntrieItemResponse()).optJSONObject("data").optJSONArray("fields");
    }

    /**
     * The saved entry's note and attachments.
     */
    protected final void showSavedAttachments(IndividualTrackerLogModel model) {
        showSavedAttachments(model, entryNoteField, entryUploadView);
    }

    /**
     * Shows the saved entry's note in noteField and its attachments in uploadView.
     */
    public static void showSavedAttachments(IndividualTrackerLogModel model, SquareEditTextExt noteField, FileUploadView uploadView) {
        // The list starts with what setDoctorNoteAndNewList returns after putting the note into
        // noteField. Each saved attachment is then added with an error image, and the whole list
        // replaces the view's attachments.
        ArrayList<AttachImageModel> attachments = StringUtils.setDoctorNoteAndNewList(model, noteField);
        for (Attachments attach : model.getAttachments()) {
            AttachImageModel attachModel = new AttachImageModel();
            StringUtils.fillAttachmentModel(attach, attachModel, "ON_ATTACHMENTS", model, false);
            attachModel.setDefaultErrorIcon(R.drawable.no_image_error);
            attachments.add(attachModel);
        }
        uploadView.setAttachments(attachments);
    }

    /**
     * Shows the entry's recorded date with its timezone in the date field. An entry with an empty
     * creation date keeps whatever the field already shows.
     */
    protected final void showSavedDate(IndividualTrackerLogModel model) {
        if (!model.getDateCreated().equals("")) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendRecordedDateTimezone(model, builder, " ");
            StringUtils.setRecordedTimeTimezoneText(model, builder, DATE_FORMAT, "dd MMM yyyy hh:mm a", entryDateField);
        }
    }

    /**
     * A missed entry keeps the date of the missed slot, and the date can't be changed.
     */
    protected final void readMissedEntry(Bundle extras) {
        // Without the flag, the date and id extras are ignored and missedEntryId stays "".
        addMissedEntry = extras.getBoolean("ADD_MISSED_ENTRY", false);
        if (addMissedEntry) {
            if (extras.getString("ADD_MISSED_ENTRY_DATE_TIME") != null) {
                // The slot's time arrives as "dd MMM yyyy hh:mm a" and is shown in DATE_FORMAT.
                entryDateField.setText(AppUtils.reformatDateWithFallback(extras.getString("ADD_MISSED_ENTRY_DATE_TIME"), DATE_FORMAT, "dd MMM yyyy hh:mm a"));
                // Removing the row's listener locks the date to the slot, because the picker can
                // no longer be opened.
                dateLayout.setOnClickListener(null);
            }
            if (extras.getString("ADD_MISSED_ENTRY_ID") != null) {
                missedEntryId = extras.getString("ADD_MISSED_ENTRY_ID");
            }
        }
    }

    /**
     * Opens the date and time picker; the chosen time is shown in the date field, marked when it
     * is in the future.
     */
    protected final void pickEntryDate() {
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(this, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String date, String timeString) {
                // The dialog returns "dd-MM-yyyy HH:mm".
                entryDateField.setText(AppUtils.reformatDateWithFallback(timeString, DATE_FORMAT, "dd-MM-yyyy HH:mm"));
                // A future time still stays in the field, and the mark only warns. checkedDate
                // rejects the time again on save.
                if (AppUtils.isDateInFuture(timeString, "dd-MM-yyyy HH:mm")) {
                    entryDateField.setValidateResult(false, getString(R.string.error_text_future_date));
                }
            }
        });
        StringUtils.showDialog(Color.TRANSPARENT, rescheduleDialog.getWindow(), rescheduleDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed on to the upload view, which needs setUpEntryViews to have
        // run.
        entryUploadView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The device's back goes through confirmExit instead of closing at once.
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
                    // Confirming closes the screen while the upload is still running; declining
                    // keeps the screen open.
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
        // A false flag means a save is still waiting for the server; this shows a short message
        // and blocks the save.
        if (!allowed) {
            AppUtils.showCustomToast(this, getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return false;
        }
        // The keyboard is hidden before the checks mark any field.
        AppUtils.hideKeyboard(this);
        return true;
    }

    /**
     * The field's date, or null, with the field marked, when it is missing or in the future.
     */
    protected final String checkedDate(NumericEditText dateField) {
        String date = dateField.getText().toString();
        // A date of only spaces counts as missing; the untrimmed text goes to the future check.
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
        // For example, blank and not required gives "", blank and required gives null with the
        // mandatory message, and text that Double.parseDouble rejects gives null with the invalid
        // reading message. The number is returned as text; parsing only checks it.
        String value = AppUtils.parseLocalizedNumber(this, field.getText().toString().trim());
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
        // Checking stops at the first field that is not a number, so later fields stay unmarked.
        for (int i = 0; i < valueFields.length; i++) {
            values[i] = AppUtils.parseLocalizedNumber(this, valueFields[i].getText().toString().trim());
            if (values[i].isEmpty()) continue;
            try {
                Double.parseDouble(values[i]);
            } catch (NumberFormatException e) {
                valueFields[i].setValidateResult(false, getString(R.string.err_invalid_reading));
                return null;
            }
            hasValue = true;
        }
        // All blank marks only the first field, so valueFields must hold at least one field. For
        // example, {"", "80"} gives {"", "80"}, while {"", ""} gives null.
        if (!hasValue) {
            valueFields[0].setValidateResult(false, getString(R.string.error_mandatory_field_missing));
            return null;
        }
        return values;
    }

    /**
     * Whether both blood pressure readings are given, the date is not in the future and no
     * attachment is still uploading; each missing or wrong field is marked, an upload shows a
     * message.
     */
    public static boolean checkBloodPressure(Activity activity, NumericEditText systolicField, NumericEditText diastolicField,
                                             NumericEditText dateField, FileUploadView uploadView) {
        // All three checks run before returning, so every wrong field is marked at once, unlike
        // the early returns in checkedDate and checkedNumber.
        boolean valid = true;
        if (systolicField.getText().toString().trim().isEmpty()) {
            systolicField.setValidateResult(false, activity.getString(R.string.error_mandatory_field_missing));
            valid = false;
        }
        if (diastolicField.getText().toString().trim().isEmpty()) {
            diastolicField.setValidateResult(false, activity.getString(R.string.error_mandatory_field_missing));
            valid = false;
        }
        if (AppUtils.isDateInFuture(dateField.getText().toString(), DATE_FORMAT)) {
            dateField.setValidateResult(false, activity.getString(R.string.error_text_future_date));
            valid = false;
        }
        if (!valid) {
            return false;
        }
        // The upload is checked only when the fields are valid, so its message never hides a field
        // error.
        if (uploadView.isUploading()) {
            AppUtils.showCustomToast(activity, activity.getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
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
        // The result looks like {"version":1,"fields":[...],"note":"..."}; putOpt leaves out a key
        // whose value is null.
        dataObject.putOpt("version", 1);
        dataObject.putOpt("fields", fields);
        dataObject.putOpt("note", entryNoteField.getText());
        return dataObject.toString();
    }

    /**
     * The attachments of an entry as the server returns it, each {"id", "title", "link"}.
     */
    protected static ArrayList<Attachments> entryAttachments(JSONObject entry) throws JSONException {
        ArrayList<Attachments> attachmentList = new ArrayList<>();
        // Without an "attachments" array the list is empty; an element that is not an object makes
        // getJSONObject throw.
        JSONArray attachmentArray = entry.optJSONArray("attachments");
        if (attachmentArray != null) {
            for (int i = 0; i < attachmentArray.length(); i++) {
                JSONObject attachmentObject = attachmentArray.getJSONObject(i);
                Attachments attachments = new Attachments();
                // A missing key becomes "" through optString.
                attachments.setId(attachmentObject.optString("id"));
                attachments.setTitle(attachmentObject.optString("title"));
                attachments.setUrl(attachmentObject.optString("link"));
                attachmentList.add(attachments);
            }
        }
        return attachmentList;
    }

    /**
     * Sends the entry with the attachments' ids and the date in the server's form: with no saved
     * entry to the add endpoint, answered by addCallback, else to the update endpoint keyed by the
     * saved entry's id, answered by updateCallback.
     */
    protected final void sendEntry(String trackableId, String date, String data, IndividualTrackerLogModel savedEntry,
                                   CachedApiService.CacheCallback addCallback, CachedApiService.CacheCallback updateCallback) {
        // A comma goes before every id except the first, because the separator stays "" while the
        // list is blank; with ids "a" and "b" the list becomes "a,b". With no images the list
        // stays "".
        String attachmentIds = "";
        List<AttachImageModel> images = entryUploadView.getAttachImages();
        if (images != null) {
            for (AttachImageModel image : images) {
                attachmentIds = StringUtils.appendStringAndAttachmentId(StringUtils.createBuilder(attachmentIds), attachmentIds.trim().isEmpty() ? "" : ",", image);
            }
        }
        // savedEntry decides between add and update, and only an update passes the saved id. The
        // date is sent as milliseconds parsed with DATE_FORMAT, together with missedEntryId and
        // monitoringPackageId, which are "" when not set.
        TrackerEntryRequest.post(this, progressView, savedEntry != null, savedEntry == null ? null : savedEntry.getId(), trackableId, data, attachmentIds,
                AppUtils.parseDateToMillisString(date, DATE_FORMAT), missedEntryId, monitoringPackageId, addCallback, updateCallback);
    }

    /**
     * Closes the screen after a save. Opened for a result (from the tracker's log or an entry's
     * details), that screen is shown again on return; opened directly, the tracker's log is
     * opened in its place.
     */
    public final void openTrackerLog() {
        // getCallingActivity is null when the screen was started with startActivity rather than
        // for a result. In that case the log screen is opened with the same type, id and
        // attachment flag.
        if (getCallingActivity() == null) {
            Intent intent = new Intent(this, IndividualTrackerLogWithGraph.class);
            intent.putExtra("TYPE", trackerType);
            intent.putExtra("TRACKER_ID", trackerId);
            intent.putExtra("HAS_ATTACHMENT", hasAttachment);
            startActivity(intent);
        }
        // finish runs in both cases, so a screen that started this one for a result is shown
        // again.
        finish();
    }
}
