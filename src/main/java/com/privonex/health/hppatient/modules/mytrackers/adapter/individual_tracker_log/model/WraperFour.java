/*
 * Binds one tracker log row from an IndividualTrackerLogModel, adding a reading-type line built
 * from dataThree and dataTwo. The constructor finds each child view by id in the row and stores it
 * through its setter. setTypeFourView then writes the title, icon, posted info, reading type and a
 * combined reading line, and shows or hides the breach alert, status icon, attachment row and note
 * row. The attachment row and the indicator are set on this wrapper, and the rest on the wrapper
 * passed as four. Every optional view is written in both branches, so earlier text or visibility
 * on it is always replaced.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

/**
 * Extends BaseTrackerWraper, which receives the row view in its constructor and is given the
 * takenFrom value through setIndicator.
 */
public class WraperFour extends BaseTrackerWraper {


    public MediumTextViewSecondary textViewTitle;
    public MediumTextViewSecondary textViewReading;
    public SmallTextView textViewReadingType;
    public SmallTextView textViewTime;
    public SmallTextView textViewBaseText;
    public MediumTextView textViewReadingUnit;

    /**
     * An ImageViewBase whose visibility is the only thing binding changes, based on viewStatus.
     */
    public ImageViewBase textViewStatus;
    public RelativeLayout commentFromUserBase;
    /**
     * Binding uses imageViewAlert and trackerTypeImage. imageViewArrow and grayBaseLine are only
     * looked up.
     */
    public ImageView imageViewArrow, imageViewAlert, trackerTypeImage;
    public View grayBaseLine;
    public RelativeLayout attachmentBase;
    public SmallTextView trackerNote;


    /**
     * Each lookup result is stored unchecked. A layout that lacks one of these ids leaves that
     * field null, and setTypeFourView fails on any such view it uses.
     */
    public WraperFour(View v) {
        super(v);
        setTextViewTitle(v.findViewById(R.id.textViewTitle));
        setTextViewReading(v.findViewById(R.id.textViewReading));

        setTextViewTime(v.findViewById(R.id.textViewTime));
        setTextViewBaseText(v.findViewById(R.id.textViewBaseText));
        setTextViewReadingUnit(v.findViewById(R.id.textViewReadingUnit));
        setTextViewReadingType(v.findViewById(R.id.textViewReadingType));

        setTextViewStatus(v.findViewById(R.id.textViewStatus));
        setCommentFromUserBase(v.findViewById(R.id.commentFromUserBase));
        setImageViewArrow(v.findViewById(R.id.imageViewArrow));
        setGrayBaseLine(v.findViewById(R.id.grayBaseLine));
        setAttachmentBase(v.findViewById(R.id.attachmentBase));
        setImageViewAlert(v.findViewById(R.id.imageViewAlert));
        setTrackerTypeImage(v.findViewById(R.id.trackerTypeImage));
        setTrackerNote(v.findViewById(R.id.trackerNote));

    }

    /**
     * The listeners set here capture this model and activity, so a tap acts on the entry passed in
     * the most recent call.
     */
    public void setTypeFourView(WraperFour four, IndividualTrackerLogModel individualTrackerLogModel, BaseActivity activity) {

        four.getTextViewTitle().setText(AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()));
        four.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());
        four.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(activity));

        // A non-empty dataThree goes on its own line above dataTwo. "Fasting" and "Before meal"
        // give "Fasting\nBefore meal", while an empty dataThree leaves just "Before meal".
        four.getTextViewReadingType().setText(new StringBuilder().append(individualTrackerLogModel.getDataThree().length() == 0 ? "" : individualTrackerLogModel.getDataThree() + "\n").append("").append(individualTrackerLogModel.getDataTwo()).toString());
        // The time and the unit are shown inside the reading line, so these views are blanked.
        four.getTextViewTime().setText("");
        four.getTextViewReadingUnit().setText("");
        // A non-empty dataFour switches the unit to the tracker_string_units string resource;
        // otherwise the translated dataUnit is used. With dataFour empty and dataUnit "mg/dL", the
        // main text is the data, a space, then the translated "mg/dL".
        String textUnit = individualTrackerLogModel.getDataFour().length() == 0 ? AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()) : activity.getString(R.string.tracker_string_units);
        // The suffix is " @ ", the recorded time, the timezone, a comma and the formatted recorded
        // date. Time "08:30" and zone "UTC" give " @ 08:30 UTC, " followed by the date, passed
        // with R.color.app_label_color.
        four.getTextViewReading().setText(AppUtils.buildColoredSpannable(activity, individualTrackerLogModel.getData() + " " + textUnit, new StringBuilder(" @ ").append(individualTrackerLogModel.getRecordedTimeTimezone()).append(" ").append(individualTrackerLogModel.getTimezone()).append(", ").append(AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone())).toString(), R.color.app_label_color));


        // The alert is shown only when isValueBreached is true, and it is GONE otherwise, freeing
        // its space.
        if (individualTrackerLogModel.isValueBreached()) {
            four.getImageViewAlert().setVisibility(View.VISIBLE);
        } else {
            four.getImageViewAlert().setVisibility(View.GONE);
        }

        // This listener is set on every bind even when the alert is hidden, since a GONE view
        // receives no taps.
        four.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showValueBreachedDialog(activity);
            }
        });

        // Only a viewStatus of exactly 1 shows the icon. Every other value uses INVISIBLE, which
        // keeps the icon's space in the layout.
        if (individualTrackerLogModel.getViewStatus() == 1) {
            four.getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            four.getTextViewStatus().setVisibility(View.INVISIBLE);
        }

        // A null or empty attachment list hides the row. The listener is attached only when at
        // least one attachment exists.
        if (individualTrackerLogModel.getAttachments() != null && individualTrackerLogModel.getAttachments().size() > 0) {
            getAttachmentBase().setVisibility(View.VISIBLE);
            getAttachmentBase().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list is read again at tap time, and only its first element is opened.
                    Attachments attachments = individualTrackerLogModel.getAttachments().get(0);

                    AppUtils.openTrackerAttachment(attachments, activity, AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()), individualTrackerLogModel.getId());

                }
            });
        } else {
            getAttachmentBase().setVisibility(View.GONE);
        }

        // Null and empty notes both hide the note row and clear the note text.
        if (individualTrackerLogModel.getDataNoteCommentFromDr() != null && individualTrackerLogModel.getDataNoteCommentFromDr().length() != 0) {
            four.getCommentFromUserBase().setVisibility(View.VISIBLE);
            four.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());

            // Outside TrackerDetailViewWithHistory the note is limited to one ellipsized line.
            // Inside that activity it may span several lines.
            if (!(activity instanceof TrackerDetailViewWithHistory)) {
                four.getTrackerNote().setSingleLine(true);
                four.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
            } else {
                four.getTrackerNote().setSingleLine(false);
            }

        } else {
            four.getTrackerNote().setText("");
            four.getCommentFromUserBase().setVisibility(View.GONE);
        }

        // Passes the model's takenFrom value to the base class after every view is written.
        setIndicator(individualTrackerLogModel.getTakenFrom());
    }


    /**
     * These accessors only read and write the public fields, which the constructor fills through
     * the setters.
     */
    public RelativeLayout getAttachmentBase() {
        return attachmentBase;
    }

    public void setAttachmentBase(RelativeLayout attachmentBase) {
        this.attachmentBase = attachmentBase;
    }

    public RelativeLayout getCommentFromUserBase() {
        return commentFromUserBase;
    }

    public void setCommentFromUserBase(RelativeLayout commentFromUserBase) {
        this.commentFromUserBase = commentFromUserBase;
    }

    public View getGrayBaseLine() {
        return grayBaseLine;
    }

    public void setGrayBaseLine(View grayBaseLine) {
        this.grayBaseLine = grayBaseLine;
    }

    public ImageView getImageViewAlert() {
        return imageViewAlert;
    }

    public void setImageViewAlert(ImageView imageViewAlert) {
        this.imageViewAlert = imageViewAlert;
    }

    public ImageView getImageViewArrow() {
        return imageViewArrow;
    }

    public void setImageViewArrow(ImageView imageViewArrow) {
        this.imageViewArrow = imageViewArrow;
    }

    public SmallTextView getTextViewBaseText() {
        return textViewBaseText;
    }

    public void setTextViewBaseText(SmallTextView textViewBaseText) {
        this.textViewBaseText = textViewBaseText;
    }

    public MediumTextViewSecondary getTextViewReading() {
        return textViewReading;
    }

    public void setTextViewReading(MediumTextViewSecondary textViewReading) {
        this.textViewReading = textViewReading;
    }

    /**
     * Holds the extra line built from dataThree and dataTwo during binding.
     */
    public SmallTextView getTextViewReadingType() {
        return textViewReadingType;
    }

    public void setTextViewReadingType(SmallTextView textViewReadingType) {
        this.textViewReadingType = textViewReadingType;
    }

    public MediumTextView getTextViewReadingUnit() {
        return textViewReadingUnit;
    }

    public void setTextViewReadingUnit(MediumTextView textViewReadingUnit) {
        this.textViewReadingUnit = textViewReadingUnit;
    }

    public ImageViewBase getTextViewStatus() {
        return textViewStatus;
    }

    public void setTextViewStatus(ImageViewBase textViewStatus) {
        this.textViewStatus = textViewStatus;
    }

    public SmallTextView getTextViewTime() {
        return textViewTime;
    }

    public void setTextViewTime(SmallTextView textViewTime) {
        this.textViewTime = textViewTime;
    }

    public MediumTextViewSecondary getTextViewTitle() {
        return textViewTitle;
    }

    public void setTextViewTitle(MediumTextViewSecondary textViewTitle) {
        this.textViewTitle = textViewTitle;
    }

    public SmallTextView getTrackerNote() {
        return trackerNote;
    }

    public void setTrackerNote(SmallTextView trackerNote) {
        this.trackerNote = trackerNote;
    }

    public ImageView getTrackerTypeImage() {
        return trackerTypeImage;
    }

    public void setTrackerTypeImage(ImageView trackerTypeImage) {
        this.trackerTypeImage = trackerTypeImage;
    }
}
