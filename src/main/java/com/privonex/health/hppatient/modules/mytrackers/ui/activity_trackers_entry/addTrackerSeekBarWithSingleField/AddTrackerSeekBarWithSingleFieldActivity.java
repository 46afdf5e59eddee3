package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerSeekBarWithSingleField;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import app.storage.prefs.ContinuousCarePrefs;
import app.tracker.payload.ActivityActionCallbacks;
import app.tracker.payload.ButtonClickListener;
import app.tracker.payload.LayoutOffsetRunnable;
import app.tracker.payload.RadioCheckListener;
import app.tracker.payload.SeekBarAnimationListener;
import app.tracker.payload.TrackerEntryData;
import app.tracker.payload.TrackerEntryPresenter;
import app.tracker.payload.TrackerEntryView;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.NumericEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.ihealth.model.Field;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.TrackerEntryActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldOptionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding or editing an entry of a symptom tracker (appetite, fatigue, headache and the
 * like): up to three radio options for the primary field and a seek bar over the scale of the
 * secondary field, shown or hidden by the chosen option, with a date, notes and attachments. The
 * tracker template decides which of the two fields the tracker has. The presenter calls the view
 * methods below, and several of them only show a validation message despite their names.
 */
public class AddTrackerSeekBarWithSingleFieldActivity extends TrackerEntryActivity implements TrackerEntryView, View.OnClickListener {
    public TrackerEntryPresenter presenter;
    /**
     * How far the layout below the scale moves up while the scale is hidden; worked out after
     * layout by LayoutOffsetRunnable.
     */
    public float slideOffset;

    public NumericEditText dateField;
    public View radioButtonGroup;
    public TextViewBase primaryLabel;
    public RadioButtonCustom firstRadioButton;
    public RadioButtonCustom secondRadioButton;
    public RadioButtonCustom thirdRadioButton;
    public RadioButtonCustom[] radioButtons;
    public View anchorView;
    public View revealView;
    public View slidingView;
    public TextViewBase secondaryLabel;
    public SeekBar scaleSeekBar;
    public TextViewBase scaleValueLabel;
    public SquareEditTextExt notesField;
    public FileUploadView fileUploadView;

    public TrackableFieldModel primaryField;
    public TrackableFieldModel secondaryField;
    /**
     * The secondary field's scale, one option per seek bar step.
     */
    public List<TrackableFieldOptionModel> scaleOptions = new ArrayList<>();
    public TrackableFieldOptionModel selectedOption;

    public IndividualTrackerLogModel trackerLog;
    public String trackerName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(new ActivityActionCallbacks(this), 0, R.drawable.notifications_save_icon);

        dateField = findViewById(R.id.editTextDate);
        radioButtonGroup = findViewById(R.id.grpRadioButtons);
        primaryLabel = findViewById(R.id.lblTestResult);
        firstRadioButton = findViewById(R.id.rad1);
        secondRadioButton = findViewById(R.id.rad2);
        thirdRadioButton = findViewById(R.id.rad3);
        anchorView = findViewById(R.id.grpValueFields);
        revealView = findViewById(R.id.lytSeekBar);
        slidingView = findViewById(R.id.lytBelowValue);
        secondaryLabel = findViewById(R.id.lblScale);
        scaleSeekBar = findViewById(R.id.seekBarScale);
        scaleValueLabel = findViewById(R.id.lblScaleValue);
        notesField = findViewById(R.id.editTextNotes);
        fileUploadView = findViewById(R.id.fileUploadView);
        setUpEntryViews(dateField, notesField, fileUploadView, this, new ButtonClickListener(this));

        radioButtons = new RadioButtonCustom[]{firstRadioButton, secondRadioButton, thirdRadioButton};
        // This is posted so the offset is worked out once the views have been laid out and their
        // sizes are known.
        slidingView.post(new LayoutOffsetRunnable(this));
        for (RadioButtonCustom radioButton : radioButtons) {
            radioButton.setOnCheckedChangeListener(new RadioCheckListener(this, radioButton));
        }
        // Until the presenter binds a primary field there are no options, and the scale stays.
        radioButtonGroup.setVisibility(View.GONE);
        revealView.setVisibility(View.GONE);

        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            trackerLog = (IndividualTrackerLogModel) extras.getSerializable("MODEL");
            readTrackerExtras(extras);
            // The flag defaults to false, so without this extra the file upload view is hidden.
            hasAttachment = extras.getBoolean("HAS_ATTACHMENT", false);
        }

        // Binds the tracker's fields from the template through the view methods below.
        presenter = new TrackerEntryPresenter(this, trackerId);
        // Without a primary field the scale is always shown; with one, the chosen option decides.
        if (primaryField == null) {
            // This check sees only the fields bound while the presenter was being constructed just
            // above.
            revealView.setVisibility(secondaryField != null ? View.VISIBLE : View.GONE);
        }

        if (trackerLog != null) {
            showSavedDate(trackerLog);
            // The stored primary value selects its option and the stored scale value moves the
            // seek bar.
            selectByValue(trackerLog.getDataTwo());
            // The saved primary value was selected without animation just above. This loop does
            // not stop at the first match, so the last matching scale option wins. With no match,
            // or a null saved value, the seek bar stays where it was.
            for (int i = 0; i < scaleOptions.size(); i++) {
                if (scaleOptions.get(i).getValue().equalsIgnoreCase(trackerLog.getDataThree())) {
                    scaleSeekBar.setProgress(i);
                }
            }

            showSavedAttachments(trackerLog);
        }
        if (extras != null) {
            readMissedEntry(extras);
        }

        fileUploadView.setVisibility(hasAttachment ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A future time is flagged at once, and submitEntry also refuses it.
        if (v.getId() == R.id.relDateTop) {
            pickEntryDate();
        }
    }

    @Override
    public void bindPrimaryField(TrackableFieldModel field) {
        primaryField = field;
        primaryLabel.setText(AppUtils.translateLabel(this, field.getLabel()));
        // Null options count as none, which hides all three buttons.
        List<TrackableFieldOptionModel> options = field.getOptions() == null ? new ArrayList<TrackableFieldOptionModel>() : field.getOptions();
        // A button without an option is hidden.
        for (int i = 0; i < radioButtons.length; i++) {
            // Options past the third are not shown. A null option hides its button and leaves its
            // tag unset, so selection skips that button.
            if (i < options.size() && options.get(i) != null) {
                radioButtons[i].getTextView().setText(AppUtils.translateLabel(this, options.get(i).getLabel()));
                radioButtons[i].setTag(options.get(i));
            } else {
                radioButtons[i].setVisibility(View.GONE);
            }
        }
        radioButtonGroup.setVisibility(View.VISIBLE);
        // The template's default is selected first. A saved log's value, selected later in
        // onCreate, replaces it.
        selectByValue(field.getDefaultValue());
    }

    @Override
    public void bindSecondaryField(TrackableFieldModel field) {
        secondaryField = field;
        secondaryLabel.setText(AppUtils.translateLabel(this, field.getLabel()));
        if (field.getOptions() != null) {
            // Null options keep the current list, which starts out empty.
            scaleOptions = field.getOptions();
        }
        // The seek bar range matches the option indices: five options give progress 0 to 4, and an
        // empty scale gives 0.
        scaleSeekBar.setMax(Math.max(scaleOptions.size() - 1, 0));
        scaleSeekBar.setBackground(ResourceUtils.createSeekBarGradient(this, trackerId));
        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The guard matters when the scale is empty and progress is still 0.
                if (progress < scaleOptions.size()) {
                    scaleValueLabel.setText(AppUtils.translateLabel(AddTrackerSeekBarWithSingleFieldActivity.this, scaleOptions.get(progress).getLabel()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        if (!scaleOptions.isEmpty()) {
            // The label starts at the first option, matching progress 0 before any move.
            scaleValueLabel.setText(AppUtils.translateLabel(this, scaleOptions.get(0).getLabel()));
        }
    }

    @Override
    public void setTrackerType(String trackerType) {
        trackerName = trackerType;
        // this.trackerType is the base class's field, not the parameter. The template title is
        // used only when that field is blank. trackerName keeps the template's name for the lookup
        // in showMessage.
        if (this.trackerType.trim().isEmpty()) {
            toolbar.titleView.setText(AppUtils.translateLabel(this, trackerType));
        }
    }

    /**
     * Matching is case-insensitive on the trimmed value, and null counts as empty; when no option
     * matches, nothing is selected.
     */
    public final void selectByValue(String value) {
        if (value == null) value = "";
        for (RadioButtonCustom radioButton : radioButtons) {
            // Only the given value is trimmed, not the option's. Each match schedules its own
            // checks, so when several options match, the last one's checks run last and win.
            if (radioButton.getTag() != null && ((TrackableFieldOptionModel) radioButton.getTag()).getValue().equalsIgnoreCase(value.trim())) {
                selectRadioButton(radioButton, false);
            }
        }
    }

    /**
     * Checks the given button and unchecks the others after 100 ms, so the change does not clash
     * with the touch that caused it. The chosen option's showSecondary flag shows or hides the
     * scale, fading it when animate is set.
     */
    public void selectRadioButton(final RadioButtonCustom radioButton, boolean animate) {
        if (radioButton == null || radioButton.getTag() == null) return;
        for (final RadioButtonCustom button : radioButtons) {
            // Every button gets its own delayed task, including the chosen one, which is set to
            // checked.
            button.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.setChecked(button == radioButton);
                }
            }, 100);
        }
        selectedOption = (TrackableFieldOptionModel) radioButton.getTag();
        // A null showSecondary flag counts as false, and without a secondary field the scale is
        // never shown.
        final boolean showing = secondaryField != null && Boolean.TRUE.equals(selectedOption.getShowSecondary());
        if (animate) {
            anchorView.clearAnimation();
            slidingView.clearAnimation();
            anchorView.animate().alpha(showing ? 1 : 0).setDuration(750).setListener(new SeekBarAnimationListener(this, showing)).start();
        } else {
            anchorView.setAlpha(showing ? 1 : 0);
            revealView.setVisibility(showing ? View.VISIBLE : View.GONE);
            // This is posted after LayoutOffsetRunnable, which was posted to the same view in
            // onCreate. Posts run in order, so slideOffset is already worked out when this runs.
            slidingView.post(new Runnable() {
                @Override
                public void run() {
                    slidingView.setTranslationY(showing ? 0 : slideOffset);
                }
            });
        }
    }

    @Override
    public void showTimePicker() {
        dateField.setValidateResult(false, getString(R.string.error_text_date_missing));
    }

    @Override
    public void showDatePicker() {
        dateField.setValidateResult(false, getString(R.string.error_text_future_date));
    }

    @Override
    public boolean isInputValid() {
        return !fileUploadView.isUploading();
    }

    @Override
    public void hideLoading() {
        AppUtils.showCustomToast(this, getString(R.string.err_upload_incomplete), Toast.LENGTH_SHORT);
    }

    /**
     * A rejected save needs nothing here: the presenter's loading flag is already cleared, so the
     * user can save again.
     */
    @Override
    public void clearInput() {
    }

    /**
     * A successful save ends here with the server JSON. When editing, the log is updated from the
     * response the same way the log list reads it, so the caller can show the new values.
     */
    @Override
    public void showMessage(String message) {
        Intent data = new Intent();
        ResourceUtils.handleSuccessResponse(message, this);
        if (trackerLog != null) {
            try {
                // If the response is not JSON, the catch skips the "MODEL" extra, but RESULT_OK is
                // still returned.
                JSONObject entry = new JSONObject(message).optJSONObject("entry");
                if (entry != null) {
                    if (AppUtils.hasNonNullKey(entry, "recordedDate"))
                        trackerLog.setRecordedDate(entry.optString("recordedDate"));
                    if (AppUtils.hasNonNullKey(entry, "recordedTime"))
                        trackerLog.setRecordedTime(entry.optString("recordedTime"));
                    // A missing flag resets the log to not breached.
                    trackerLog.setValueBreached(entry.optBoolean("isValueBreached", false));
                    JSONObject dataObject = entry.optJSONObject("data");
                    if (dataObject != null) {
                        if (AppUtils.hasNonNullKey(dataObject, "note"))
                            trackerLog.setDataNoteCommentFromDr(dataObject.optString("note"));
                        // The template is looked up by the name given to setTrackerType. Without a
                        // match, the log keeps its old values apart from the date, note and flag
                        // set above.
                        JSONObject template = new JSONObject(ContinuousCarePrefs.getTrackerTemplate(this)).optJSONObject(trackerName);
                        if (template != null) {
                            trackerLog = ResourceUtils.buildTrackerLogModel(trackerLog, dataObject, template);
                        }
                        trackerLog.setEntrieItemResponse(entry.toString());
                    }
                    // The attachments are replaced even when the response lists none or has no
                    // "data".
                    trackerLog.setAttachments(entryAttachments(entry));
                }
                data.putExtra("MODEL", trackerLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        data.putExtra("HAS_ATTACHMENT", hasAttachment);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public String getActivityId() {
        return getClass().getSimpleName();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_add_tracker_seek_bar_with_single_field;
    }

    /**
     * While an attachment is still uploading, leaving needs confirmation.
     */
    public final void handleBack() {
        confirmExit();
    }

    /**
     * Save runs only while the presenter is not loading. Checks run in order: missing date, future
     * date, a mandatory option not chosen, then the upload state. The fields are sent by the
     * template's names: the chosen option's value for the primary field and the scale value for
     * the secondary one, left blank when the option hides the scale.
     */
    public static void submitEntry(AddTrackerSeekBarWithSingleFieldActivity activity) {
        TrackerEntryPresenter presenter = activity.presenter;
        if (!activity.canSave(!presenter.loading)) return;

        TrackerEntryData model = new TrackerEntryData();
        model.type = presenter.trackerType;
        model.date = activity.dateField.getText().toString();
        model.note = activity.notesField.getText();
        model.option = activity.selectedOption;
        model.attachments = activity.fileUploadView.getAttachImages();
        // This mirrors what the screen shows. Without a primary field, the scale counts whenever
        // there is a secondary field; otherwise it counts only when the chosen option asks for it.
        boolean scaleShown = activity.secondaryField != null
                && (activity.primaryField == null || (model.option != null && Boolean.TRUE.equals(model.option.getShowSecondary())));
        if (model.option != null) {
            model.valueOne = model.option.getValue();
        }
        // The seek bar's max keeps progress a valid index here. When the scale is hidden, valueTwo
        // stays unset.
        if (scaleShown && !activity.scaleOptions.isEmpty()) {
            model.position = activity.scaleSeekBar.getProgress();
            model.valueTwo = activity.scaleOptions.get(model.position).getValue();
        }

        // The values are gathered before the checks, but nothing is sent until all of them pass.
        if (model.date.trim().isEmpty()) {
            presenter.view.showTimePicker();
            return;
        }
        // This is the same "dd/MMM/yyyy hh:mm a" text the date field shows.
        if (AppUtils.isDateInFuture(model.date, "dd/MMM/yyyy hh:mm a")) {
            presenter.view.showDatePicker();
            return;
        }
        // Choosing an option is mandatory whenever the tracker has a primary field.
        if (activity.primaryField != null && model.option == null) {
            AppUtils.showCustomToast(activity, activity.getString(R.string.err_empty_radio_buttons_message, activity.primaryLabel.getText()), Toast.LENGTH_SHORT);
            return;
        }
        if (!presenter.view.isInputValid()) {
            presenter.view.hideLoading();
            return;
        }

        String data;
        try {
            JSONArray fields = new JSONArray();
            // Fields are matched by identity with the bound ones and sent in template order.
            // Template fields that are neither are left out, and a null trackable sends no fields.
            for (TrackableFieldModel field : presenter.trackable == null ? new ArrayList<TrackableFieldModel>() : presenter.trackable.getFields()) {
                if (field == activity.primaryField) {
                    fields.put(new Field(field.getLabel(), field.getName(), model.valueOne).toJson());
                } else if (field == activity.secondaryField) {
                    fields.put(new Field(field.getLabel(), field.getName(), model.valueTwo).toJson());
                }
            }
            data = activity.entryData(fields);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // This is set only once every check has passed, so a failed check leaves saving possible.
        presenter.loading = true;
        // The presenter's tracker type, not trackerId, picks the tracker here.
        activity.sendEntry(model.type, model.date, data, activity.trackerLog, presenter.liveListener, presenter.liveListener);
    }
}
