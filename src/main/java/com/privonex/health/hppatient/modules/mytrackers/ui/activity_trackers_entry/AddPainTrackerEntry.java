package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.net.upload.CachedApiService;
import app.tracker.entry.listeners.PainDatePickerListener;
import app.tracker.entry.listeners.PainEntryActionListener;
import app.tracker.entry.listeners.PainEntryButtonListener;
import app.tracker.entry.listeners.PainSeekBarListener;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.seekbar.SeekBarWithLabel;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing one pain log (pain and surgical pain): the pain level picked on a
 * seek bar with its intensity label, how long it lasted in minutes, the kind of pain and where it
 * is, with a date, a note and optional attachments.
 */
public class AddPainTrackerEntry extends TrackerEntryActivity {
    public NumericEditText dateEditText;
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

    public IndividualTrackerLogModel trackerLogModel;
    /**
     * Cleared while a save request is in flight.
     */
    public boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new PainEntryActionListener(this), 0, R.drawable.notifications_save_icon);

        dateEditText = findViewById(R.id.editTextDate);
        painSeekBar = findViewById(R.id.seekBarPain);
        infoText = findViewById(R.id.textViewPainIntensity);
        durationEditText = findViewById(R.id.editTextDuration);
        painTypeEditText = findViewById(R.id.editTextPainType);
        locationEditText = findViewById(R.id.editTextPainLocation);
        noteEditText = findViewById(R.id.editTextNote);
        attachmentView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateEditText, noteEditText, attachmentView, new PainDatePickerListener(this), new PainEntryButtonListener(this));

        intensityOptions = getResources().getStringArray(R.array.pain_intensity_levels);
        // There is one seek bar value per label, from 0 to the last index, so a position can be
        // used directly as an index into intensityOptions.
        painSeekBar.setMaxValue(intensityOptions.length - 1);
        painSeekBar.setOnSeekBarChangeListener(new PainSeekBarListener(this));
        // Shows the label for the starting position before any saved entry replaces it.
        infoText.setText(AppUtils.translateLabel(this, intensityOptions[painSeekBar.getSeekPosition()]));

        readEntryExtras(true);
    }

    @Override
    protected void showSavedEntry(IndividualTrackerLogModel model) {
        trackerLogModel = model;
        try {
            JSONArray fields = savedFields(model);
            // A value that is not a whole number makes parseInt throw. The catch then leaves
            // duration, kind and location unfilled as well. With eleven labels each level is 100 /
            // 10 = 10, so a saved level 7 sets progress 70.
            int level = Integer.parseInt(fields.optJSONObject(0).optString("value"));
            // The seek bar takes raw progress out of 100, one step per level.
            painSeekBar.setSeekPosition(level * (100 / (intensityOptions.length - 1)));
            // Field 3, the intensity label, is not read back, because the label is derived from
            // the level.
            infoText.setText(AppUtils.translateLabel(this, intensityOptions[painSeekBar.getSeekPosition()]));
            durationEditText.setText(fields.optJSONObject(1).optString("value"));
            painTypeEditText.setText(fields.optJSONObject(2).optString("value"));
            // Location is the fifth field, index 4, after the intensity label that submitEntry
            // writes at index 3.
            locationEditText.setText(fields.optJSONObject(4).optString("value"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityId() {
        return "AddPainTrackerEntry";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_pain_tracker_entry;
    }

    /**
     * Checks the date and the duration, then sends the level, duration, kind, intensity label and
     * location, in the order the log reads them.
     */
    public static void validateAndSubmit(final AddPainTrackerEntry activity) {
        if (!activity.canSave(activity.canSubmit)) return;
        String date = activity.checkedDate(activity.dateEditText);
        if (date == null) return;
        String duration = activity.checkedNumber(activity.durationEditText, false);
        if (duration == null || !activity.uploadsDone()) return;

        // The seek position is sent as the level and also picks the intensity label, so the two
        // always agree.
        int level = activity.painSeekBar.getSeekPosition();
        String data;
        try {
            JSONArray fields = new JSONArray();
            // Field order is fixed: level, duration, kind, intensity, location. Both
            // showSavedEntry and the reply handler below read these fields by index.
            fields.put(new Field("Pain Level", "PainLevel", "" + level).toJson());
            fields.put(new Field("Duration", "Duration", duration).toJson());
            fields.put(new Field("Pain Type", "PainType", activity.painTypeEditText.getText().trim()).toJson());
            fields.put(new Field("Intensity", "Intensity", activity.intensityOptions[level]).toJson());
            fields.put(new Field("Location", "Location", activity.locationEditText.getText().trim()).toJson());
            data = activity.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Cleared only after the payload is built, so a failure above leaves saving open.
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
                // Any exception while reading the reply is swallowed, and the screen then stays
                // open.
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without status is ignored: the screen stays open and canSubmit stays
                    // cleared.
                    if (!object.has("status")) return;
                    if (!object.optBoolean("status")) {
                        activity.canSubmit = true;
                        return;
                    }
                    ResourceUtils.handleSuccessResponse(response, activity);
                    Intent resultIntent = new Intent();
                    IndividualTrackerLogModel model = activity.trackerLogModel;
                    if (model != null) {
                        // Without a non-null entry in the reply, the model is returned as it was.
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
                                // The reply's fields are copied only when exactly five are
                                // present. The model's slots follow display order, not send order:
                                // intensity (index 3) goes to the third slot and the kind (index
                                // 2) to the fifth. The duration gets the minutes string appended
                                // after a space, so 15 is shown as "15" followed by that string.
                                if (fields != null && fields.length() == 5) {
                                    model.setData(fields.optJSONObject(0).optString("value"));
                                    model.setDataTwo(fields.optJSONObject(1).optString("value") + " " + activity.getResources().getString(R.string.min));
                                    model.setDataThree(fields.optJSONObject(3).optString("value"));
                                    model.setDataFour(fields.optJSONObject(4).optString("value"));
                                    model.setDataFive(fields.optJSONObject(2).optString("value"));
                                }
                                // The raw entry is kept only when the reply carries a data object,
                                // but the attachments below are refreshed from any entry.
                                model.setEntrieItemResponse(entryObject.toString());
                            }
                            model.setAttachments(entryAttachments(entryObject));
                        }
                        // These extras are added only when editing; a new entry returns RESULT_OK
                        // with an empty intent.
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

        // The same callback object serves both handler slots that sendEntry takes.
        activity.sendEntry(activity.trackerId, date, data, activity.trackerLogModel, callback, callback);
    }
}
