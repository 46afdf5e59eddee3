/*
 * Binds one tracker log entry to a list row that shows up to five readings and a combined line of
 * labelled fields. The constructor looks up every child view by id once and keeps it in a field,
 * so it must run before any binding. setTypeEightView then reads an IndividualTrackerLogModel and
 * fills the title, the five readings, the field line parsed from the getDataNine JSON, the status,
 * the attachment and the comment. It also sets visibility for the alert icon, each reading row and
 * the attachment area. Every shown branch sets both the shown and hidden state, so a recycled
 * holder carries no state over from its previous entry.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View holder for the row layout that has five reading slots, built on BaseTrackerWraper, which
 * supplies setIndicator used at the end of binding.
 */
public class WraperEight extends BaseTrackerWraper {

    /**
     * Alert icon, arrow and tracker type icon; the alert icon is shown only for breached values
     * and opens a warning dialog when tapped.
     */
    public ImageView imageViewArrow, imageViewAlert, trackerTypeImage;
    public View grayBaseLine;
    public RelativeLayout commentFromUserBase, attachmentBase;
    public SmallTextView textViewBaseText, trackerNote;

    /**
     * Row containers, one per reading; each is hidden when its matching data string is null or
     * blank after trimming.
     */
    public LinearLayout linearLayoutOne, linearLayoutTwo, linearLayoutThree, linearLayoutFour, linearLayoutFive;

    /**
     * Label views for the five readings; binding never writes to them, so their text comes from
     * the layout.
     */
    public SmallTextView textViewReadingTypeFive, textViewReadingTypeOne, textViewReadingTypeTwo, textViewReadingTypeThree, textViewReadingTypeFour;
    /**
     * Value views for the five readings, filled from getData through getDataFive in that order.
     */
    public MediumTextView textViewReadingFive, textViewReadingOne, textViewReadingTwo, textViewReadingThree, textViewReadingFour;

    public SmallTextView textViewTime;
    public MediumTextViewSecondary textViewTitle;
    public ImageViewBase textViewStatus;
    /**
     * Single text line holding every non-empty labelled value plus the recorded time and date.
     */
    public TextViewBase lblFields;

    /**
     * findViewById returns null for an id that is not in the inflated layout, and binding
     * dereferences these fields without null checks, so the layout must contain every id looked up
     * here.
     */
    public WraperEight(View itemView) {
        super(itemView);

        setTextViewReadingTypeFive(itemView.findViewById(R.id.textViewReadingTypeFive));
        setTextViewReadingFive(itemView.findViewById(R.id.textViewReadingFive));

        setTextViewReadingTypeOne(itemView.findViewById(R.id.textViewReadingTypeOne));
        setTextViewReadingOne(itemView.findViewById(R.id.textViewReadingOne));

        setTextViewReadingTypeTwo(itemView.findViewById(R.id.textViewReadingTypeTwo));
        setTextViewReadingTwo(itemView.findViewById(R.id.textViewReadingTwo));

        setTextViewReadingTypeThree(itemView.findViewById(R.id.textViewReadingTypeThree));
        setTextViewReadingThree(itemView.findViewById(R.id.textViewReadingThree));

        setTextViewReadingTypeFour(itemView.findViewById(R.id.textViewReadingTypeFour));
        setTextViewReadingFour(itemView.findViewById(R.id.textViewReadingFour));

        setTextViewTime(itemView.findViewById(R.id.textViewTime));
        setTextViewBaseText(itemView.findViewById(R.id.textViewBaseText));
        setTextViewTitle(itemView.findViewById(R.id.textViewTitle));
        setTextViewStatus(itemView.findViewById(R.id.textViewStatus));

        setCommentFromUserBase(itemView.findViewById(R.id.commentFromUserBase));
        setImageViewArrow(itemView.findViewById(R.id.imageViewArrow));
        setGrayBaseLine(itemView.findViewById(R.id.grayBaseLine));
        setAttachmentBase(itemView.findViewById(R.id.attachmentBase));

        setLinearLayoutOne(itemView.findViewById(R.id.linearLayoutOne));
        setLinearLayoutTwo(itemView.findViewById(R.id.linearLayoutTwo));
        setLinearLayoutThree(itemView.findViewById(R.id.linearLayoutThree));
        setLinearLayoutFour(itemView.findViewById(R.id.linearLayoutFour));
        setLinearLayoutFive(itemView.findViewById(R.id.linearLayoutFive));
        setImageViewAlert(itemView.findViewById(R.id.imageViewAlert));
        setTrackerTypeImage(itemView.findViewById(R.id.trackerTypeImage));

        // Assigned directly because this field has no setter; it is read back through
        // getLblFields.
        lblFields = itemView.findViewById(R.id.lblFields);

        setTrackerNote(itemView.findViewById(R.id.trackerNote));
    }

    /**
     * Plain accessors over the public fields; binding reaches every view through them.
     */
    public RelativeLayout getAttachmentBase() {
        return attachmentBase;
    }

    public RelativeLayout getCommentFromUserBase() {
        return commentFromUserBase;
    }

    public View getGrayBaseLine() {
        return grayBaseLine;
    }

    public ImageView getImageViewAlert() {
        return imageViewAlert;
    }

    public ImageView getImageViewArrow() {
        return imageViewArrow;
    }

    public TextViewBase getLblFields() {
        return lblFields;
    }

    public LinearLayout getLinearLayoutFive() {
        return linearLayoutFive;
    }

    public LinearLayout getLinearLayoutFour() {
        return linearLayoutFour;
    }

    public LinearLayout getLinearLayoutOne() {
        return linearLayoutOne;
    }

    public LinearLayout getLinearLayoutThree() {
        return linearLayoutThree;
    }

    public LinearLayout getLinearLayoutTwo() {
        return linearLayoutTwo;
    }

    public SmallTextView getTextViewBaseText() {
        return textViewBaseText;
    }

    public MediumTextView getTextViewReadingFive() {
        return textViewReadingFive;
    }

    public MediumTextView getTextViewReadingFour() {
        return textViewReadingFour;
    }

    public MediumTextView getTextViewReadingOne() {
        return textViewReadingOne;
    }

    public MediumTextView getTextViewReadingThree() {
        return textViewReadingThree;
    }

    public MediumTextView getTextViewReadingTwo() {
        return textViewReadingTwo;
    }

    public SmallTextView getTextViewReadingTypeFive() {
        return textViewReadingTypeFive;
    }

    public SmallTextView getTextViewReadingTypeFour() {
        return textViewReadingTypeFour;
    }

    public SmallTextView getTextViewReadingTypeOne() {
        return textViewReadingTypeOne;
    }

    public SmallTextView getTextViewReadingTypeThree() {
        return textViewReadingTypeThree;
    }

    public SmallTextView getTextViewReadingTypeTwo() {
        return textViewReadingTypeTwo;
    }

    public ImageViewBase getTextViewStatus() {
        return textViewStatus;
    }

    public SmallTextView getTextViewTime() {
        return textViewTime;
    }

    public MediumTextViewSecondary getTextViewTitle() {
        return textViewTitle;
    }

    public SmallTextView getTrackerNote() {
        return trackerNote;
    }

    public ImageView getTrackerTypeImage() {
        return trackerTypeImage;
    }

    /**
     * Plain setters; the constructor uses them to store each looked-up view.
     */
    public void setAttachmentBase(RelativeLayout attachmentBase) {
        this.attachmentBase = attachmentBase;
    }

    public void setCommentFromUserBase(RelativeLayout commentFromUserBase) {
        this.commentFromUserBase = commentFromUserBase;
    }

    public void setGrayBaseLine(View grayBaseLine) {
        this.grayBaseLine = grayBaseLine;
    }

    public void setImageViewAlert(ImageView imageViewAlert) {
        this.imageViewAlert = imageViewAlert;
    }

    public void setImageViewArrow(ImageView imageViewArrow) {
        this.imageViewArrow = imageViewArrow;
    }

    public void setLinearLayoutFive(LinearLayout linearLayoutFive) {
        this.linearLayoutFive = linearLayoutFive;
    }

    public void setLinearLayoutFour(LinearLayout linearLayoutFour) {
        this.linearLayoutFour = linearLayoutFour;
    }

    public void setLinearLayoutOne(LinearLayout linearLayoutOne) {
        this.linearLayoutOne = linearLayoutOne;
    }

    public void setLinearLayoutThree(LinearLayout linearLayoutThree) {
        this.linearLayoutThree = linearLayoutThree;
    }

    public void setLinearLayoutTwo(LinearLayout linearLayoutTwo) {
        this.linearLayoutTwo = linearLayoutTwo;
    }

    public void setTextViewBaseText(SmallTextView textViewBaseText) {
        this.textViewBaseText = textViewBaseText;
    }

    public void setTextViewReadingFive(MediumTextView textViewReadingFive) {
        this.textViewReadingFive = textViewReadingFive;
    }

    public void setTextViewReadingFour(MediumTextView textViewReadingFour) {
        this.textViewReadingFour = textViewReadingFour;
    }

    public void setTextViewReadingOne(MediumTextView textViewReadingOne) {
        this.textViewReadingOne = textViewReadingOne;
    }

    public void setTextViewReadingThree(MediumTextView textViewReadingThree) {
        this.textViewReadingThree = textViewReadingThree;
    }

    public void setTextViewReadingTwo(MediumTextView textViewReadingTwo) {
        this.textViewReadingTwo = textViewReadingTwo;
    }

    public void setTextViewReadingTypeFive(SmallTextView textViewReadingTypeFive) {
        this.textViewReadingTypeFive = textViewReadingTypeFive;
    }

    public void setTextViewReadingTypeFour(SmallTextView textViewReadingTypeFour) {
        this.textViewReadingTypeFour = textViewReadingTypeFour;
    }

    public void setTextViewReadingTypeOne(SmallTextView textViewReadingTypeOne) {
        this.textViewReadingTypeOne = textViewReadingTypeOne;
    }

    public void setTextViewReadingTypeThree(SmallTextView textViewReadingTypeThree) {
        this.textViewReadingTypeThree = textViewReadingTypeThree;
    }

    public void setTextViewReadingTypeTwo(SmallTextView textViewReadingTypeTwo) {
        this.textViewReadingTypeTwo = textViewReadingTypeTwo;
    }

    public void setTextViewStatus(ImageViewBase textViewStatus) {
        this.textViewStatus = textViewStatus;
    }

    public void setTextViewTime(SmallTextView textViewTime) {
        this.textViewTime = textViewTime;
    }

    public void setTextViewTitle(MediumTextViewSecondary textViewTitle) {
        this.textViewTitle = textViewTitle;
    }

    public void setTrackerNote(SmallTextView trackerNote) {
        this.trackerNote = trackerNote;
    }

    public void setTrackerTypeImage(ImageView trackerTypeImage) {
        this.trackerTypeImage = trackerTypeImage;
    }

    /**
     * Fills the row from the model; most views are reached through the wraperEight argument, while
     * the reading rows and the attachment area are reached through this instance's own getters.
     */
    public void setTypeEightView(WraperEight wraperEight, final IndividualTrackerLogModel individualTrackerLogModel, final BaseActivity activity) {

        // Tracker name passes through translateLabel before display; the same translated name is
        // later passed when an attachment is opened.
        wraperEight.getTextViewTitle().setText(AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()));

        // Reading values are shown as stored, without translation or decimal truncation, unlike
        // the values in the combined field line.
        wraperEight.getTextViewReadingOne().setText(individualTrackerLogModel.getData());
        wraperEight.getTextViewReadingTwo().setText(individualTrackerLogModel.getDataTwo());
        wraperEight.getTextViewReadingThree().setText(individualTrackerLogModel.getDataThree());
        wraperEight.getTextViewReadingFour().setText(individualTrackerLogModel.getDataFour());
        wraperEight.getTextViewReadingFive().setText(individualTrackerLogModel.getDataFive());

        //Showing warning whether this reading breach or not
        if (individualTrackerLogModel.isValueBreached()) {
            // GONE removes the icon from layout, so a row without a breach takes no space for it.
            wraperEight.getImageViewAlert().setVisibility(View.VISIBLE);
        } else {
            wraperEight.getImageViewAlert().setVisibility(View.GONE);
        }

        //Showing warning dialog
        wraperEight.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached on every bind even when the icon is hidden; a GONE view
                // gets no taps, so the dialog only opens for breached entries.
                AppUtils.showValueBreachedDialog(activity);
            }
        });

        //Hiding fields if empty
        getLinearLayoutOne().setVisibility(individualTrackerLogModel.getData() != null && !individualTrackerLogModel.getData().trim().isEmpty() ? View.VISIBLE : View.GONE);
        // Blank check trims first, so a value of "   " hides its row the same way null or "" does.
        getLinearLayoutTwo().setVisibility(individualTrackerLogModel.getDataTwo() != null && !individualTrackerLogModel.getDataTwo().trim().isEmpty() ? View.VISIBLE : View.GONE);
        getLinearLayoutThree().setVisibility(individualTrackerLogModel.getDataThree() != null && !individualTrackerLogModel.getDataThree().trim().isEmpty() ? View.VISIBLE : View.GONE);
        getLinearLayoutFour().setVisibility(individualTrackerLogModel.getDataFour() != null && !individualTrackerLogModel.getDataFour().trim().isEmpty() ? View.VISIBLE : View.GONE);
        getLinearLayoutFive().setVisibility(individualTrackerLogModel.getDataFive() != null && !individualTrackerLogModel.getDataFive().trim().isEmpty() ? View.VISIBLE : View.GONE);

        // The model supplies a drawable resource id directly; no fallback is applied here.
        wraperEight.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());

        // Builds one line from the getDataNine JSON array of {label, value} objects, then a
        // time/date suffix. If parsing fails, lblFields is cleared so it does not keep the text
        // from the previous entry bound to this holder.
        try {
            SpannableString spannableAllFields = new SpannableString("");
            // Malformed JSON makes this constructor or getJSONObject throw JSONException, which
            // jumps to the catch below and skips the whole field line, including the time suffix.
            JSONArray array = new JSONArray(individualTrackerLogModel.getDataNine());
            for (int j = 0; j < array.length(); j++) {
                JSONObject object = array.getJSONObject(j);
                // optString returns "" for a missing key instead of throwing, so an object without
                // a label still yields a pair with an empty label.
                String label = AppUtils.translateLabel(activity, object.optString("label"));
                // The value is truncated first and translated second, so translateLabel sees the
                // shortened number string.
                String value = AppUtils.translateLabel(activity, AppUtils.truncateDecimal(object.optString("value")));

                // Entries whose value is blank are skipped whole, so their label is not shown
                // either.
                if(value.trim().isEmpty())
                    continue;

                // Each step wraps TextUtils.concat in a new SpannableString, which copies the
                // spans of the parts, so the colours of earlier pairs survive later appends.
                spannableAllFields = new SpannableString(TextUtils.concat(spannableAllFields, AppUtils.buildColoredSpannable(activity, " " + label + ": ", "", R.color.app_label_color_secondary)));
                // The same getDataUnit is added after every value; for two kept entries with unit
                // "mmHg" the line gets two " label: " parts, each followed by a value and " mmHg".
                spannableAllFields = new SpannableString(TextUtils.concat(spannableAllFields, AppUtils.buildColoredSpannable(activity, value + " " + AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()), ",", R.color.app_label_color)));
            }

            // The suffix is appended even when no entry was kept, so an empty array still shows "
            // @ time zone, date".
            spannableAllFields = new SpannableString(TextUtils.concat(spannableAllFields, AppUtils.buildColoredSpannable(activity, "", " @ " + individualTrackerLogModel.getRecordedTimeTimezone() + " " + individualTrackerLogModel.getTimezone() + ", " + AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone()), R.color.app_label_color_secondary)));

            wraperEight.getLblFields().setText(spannableAllFields);
        } catch (JSONException e) {
            // Clearing here keeps a recycled row from showing the field line of the entry it
            // showed before.
            e.printStackTrace();
            wraperEight.getLblFields().setText("");
        }

        wraperEight.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(activity));
        // Time view is cleared on every bind, so this layout never shows a separate time.
        wraperEight.getTextViewTime().setText("");

        // Only a view status of exactly 1 shows the status image; every other value uses
        // INVISIBLE, which keeps its space so the row layout does not shift.
        if (individualTrackerLogModel.getViewStatus() == 1) {
            wraperEight.getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            wraperEight.getTextViewStatus().setVisibility(View.INVISIBLE);
        }

        // Null and empty attachment lists both hide the attachment area, so it is never left
        // visible with nothing to open.
        if (individualTrackerLogModel.getAttachments() != null && individualTrackerLogModel.getAttachments().size() > 0) {
            getAttachmentBase().setVisibility(View.VISIBLE);
            // The model is captured by the listener and the list is read again on tap, so the tap
            // opens whatever entry is first at that moment.
            getAttachmentBase().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first attachment is opened, whatever the list size.
                    AppUtils.openTrackerAttachment(individualTrackerLogModel.getAttachments().get(0), activity, AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()), individualTrackerLogModel.getId());
                }
            });
        } else {
            getAttachmentBase().setVisibility(View.GONE);
        }

        // Only null or zero length hides the comment; unlike the readings it is not trimmed, so a
        // comment of spaces still shows an empty-looking box.
        if (individualTrackerLogModel.getDataNoteCommentFromDr() != null && individualTrackerLogModel.getDataNoteCommentFromDr().length() != 0) {
            wraperEight.getCommentFromUserBase().setVisibility(View.VISIBLE);
            wraperEight.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());

            // Outside TrackerDetailViewWithHistory the comment is cut to one line with an ellipsis
            // at the end; on that screen it wraps across as many lines as it needs.
            if (!(activity instanceof TrackerDetailViewWithHistory)) {
                wraperEight.getTrackerNote().setSingleLine(true);
                wraperEight.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
            } else {
                // Resetting to multi-line matters because a recycled holder may still carry the
                // single-line setting from an earlier bind.
                wraperEight.getTrackerNote().setSingleLine(false);
            }

        } else {
            // Text is cleared as well as hidden, so the old comment does not reappear if
            // visibility is later changed elsewhere.
            wraperEight.getTrackerNote().setText("");
            wraperEight.getCommentFromUserBase().setVisibility(View.GONE);
        }

        // Inherited indicator is set from the model's getTakenFrom value as the last binding step.
        setIndicator(individualTrackerLogModel.getTakenFrom());

    }
}
