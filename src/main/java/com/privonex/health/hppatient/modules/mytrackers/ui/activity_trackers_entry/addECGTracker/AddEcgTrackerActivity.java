/*
 * Builds, checks and sends one ECG log entry, then hands the saved log back to the caller.
 * onCreate wires the date, notes and upload views into the base entry screen and, in edit mode,
 * fills them from the serialized log. The save listener reaches submitEntry, which checks the
 * input and calls sendEntry with the presenter's response handler. That handler routes the server
 * answer to showResult, which merges it into the same trackerLog and returns it as the activity
 * result. The presenter's loading flag is shared state that blocks a second save while one is in
 * flight.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addECGTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.tracker.ecg.EcgSaveClickListener;
import app.tracker.ecg.EcgTrackerListener;
import app.tracker.ecg.EcgTrackerPresenter;
import app.tracker.ecg.EcgTrackerView;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.TrackerEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one ECG log: the ECG report attached as a file, with a date and
 * notes. The entry has no values of its own; the log shows the report's title. The presenter's
 * response handler calls showResult on success and onFailure otherwise.
 */
public class AddEcgTrackerActivity extends TrackerEntryActivity implements EcgTrackerView, View.OnClickListener {
    /**
     * Created last in onCreate; submitEntry reads its loading flag and its response handler.
     */
    public EcgTrackerPresenter presenter;
    public NumericEditText dateField;
    public SquareEditTextExt notesField;
    public FileUploadView fileUploadView;

    /**
     * Null for a new entry; when set, the screen edits this log, and showResult updates it and
     * returns it.
     */
    public IndividualTrackerLogModel trackerLog;

    {
        // The instance initializer runs at construction, so these values are in place before
        // onCreate and submitEntry read them; trackerId is what sendEntry receives.
        trackerId = "52";
        hasAttachment = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new EcgTrackerListener(this), 0, R.drawable.notifications_save_icon);

        dateField = findViewById(R.id.editTextDate);
        notesField = findViewById(R.id.editTextNotes);
        fileUploadView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateField, notesField, fileUploadView, this, new EcgSaveClickListener(this));

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            readTrackerExtras(extras);
            // A serialized log under "MODEL" puts the screen in edit mode; without it only new
            // entries are made.
            trackerLog = (IndividualTrackerLogModel) extras.getSerializable("MODEL");
            if (trackerLog != null) {
                showSavedDate(trackerLog);
                showSavedAttachments(trackerLog);
            }
            readMissedEntry(extras);
        }

        presenter = new EcgTrackerPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Only the date row is handled here; other clicks are ignored.
        if (v.getId() == R.id.relDateTop) {
            pickEntryDate();
        }
    }

    /**
     * A successful save ends here with the server JSON. When editing, the log takes the returned
     * dates, note and attachments, and the report's title becomes its data, as the log list shows
     * it.
     */
    @Override
    public void showResult(String result) {
        ResourceUtils.handleSuccessResponse(result, this);
        Intent data = new Intent();
        // A new entry returns no MODEL extra, only HAS_ATTACHMENT.
        if (trackerLog != null) {
            try {
                // The saved entry sits under "entry"; if it is absent, the log goes back
                // unchanged.
                JSONObject entry = new JSONObject(result).optJSONObject("entry");
                if (entry != null) {
                    // Dates are copied only when the key is present and non-null, so an answer
                    // without them keeps the log's old values.
                    if (AppUtils.hasNonNullKey(entry, "recordedDate"))
                        trackerLog.setRecordedDate(entry.optString("recordedDate"));
                    if (AppUtils.hasNonNullKey(entry, "recordedTime"))
                        trackerLog.setRecordedTime(entry.optString("recordedTime"));
                    JSONObject dataObject = entry.optJSONObject("data");
                    if (dataObject != null) {
                        // optString yields an empty string for a missing key, so a data object
                        // without "note" clears the comment.
                        trackerLog.setDataNoteCommentFromDr(dataObject.optString("note"));
                    }
                    ArrayList<Attachments> attachments = entryAttachments(entry);
                    // The last attachment's title wins: with titles A then B, the log's data
                    // becomes B; with no attachments, data keeps its old value.
                    if (!attachments.isEmpty()) {
                        trackerLog.setData(attachments.get(attachments.size() - 1).getTitle());
                    }
                    // Set even when the list is empty, so an answer with no attachments clears the
                    // log's list.
                    trackerLog.setAttachments(attachments);
                    trackerLog.setEntrieItemResponse(entry.toString());
                }
                // This is inside the try: if the answer fails to parse, the intent carries no
                // MODEL, yet the result is still RESULT_OK.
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
    public void onFailure() {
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

    /**
     * Save runs only while the presenter is not loading. Checks run in order: missing date, future
     * date, no report attached, then the upload state; the entry is sent with an empty field list
     * and the notes.
     */
    public static void submitEntry(AddEcgTrackerActivity activity) {
        EcgTrackerPresenter presenter = activity.presenter;
        // canSave is told whether no save is in flight; a false return stops here.
        if (!activity.canSave(!presenter.loading)) return;
        String date = activity.checkedDate(activity.dateField);
        // Null means checkedDate rejected the date, so nothing is sent.
        if (date == null) return;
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
            // ECG has no numeric fields, so the list is an empty array; an exception here drops
            // the save without sending.
            data = activity.entryData(new JSONArray());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Set before sending, so a repeated tap fails the canSave check until the handler answers.
        presenter.loading = true;
        // The same handler fills both callback slots of sendEntry.
        activity.sendEntry(activity.trackerId, date, data, activity.trackerLog, presenter.responseHandler, presenter.responseHandler);
    }
}
