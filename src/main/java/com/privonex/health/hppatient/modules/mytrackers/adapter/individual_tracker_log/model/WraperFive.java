/*
 * Fills one row of a tracker log list from an IndividualTrackerLogModel. The constructor finds
 * each child view by id in the row and stores it through its setter. setTypeFiveView must then be
 * called to write the title, icon, posted info and a combined reading line, and to show or hide
 * the status icon, attachment row, note row and breach alert. The attachment row and the indicator
 * are set on this wrapper, and every other view on the wrapper passed in as five. Each optional
 * view is written in both branches, so earlier text or visibility on it is always replaced.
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
 * Extends BaseTrackerWraper, whose constructor receives the row view and whose setIndicator is
 * called at the end of binding.
 */
public class WraperFive extends BaseTrackerWraper {


    /**
     * These view fields are public and are also reachable through the getters below.
     * imageViewArrow and grayBaseLine are looked up but never touched during binding.
     */
    public ImageView imageViewArrow;
    public ImageView imageViewAlert;
    public RelativeLayout attachmentBase;
    public RelativeLayout commentFromUserBase;
    public View grayBaseLine;

    public MediumTextViewSecondary textViewTitle;
    public MediumTextViewSecondary textViewReading;
    public SmallTextView textViewTime;
    public SmallTextView textViewBaseText;
    public MediumTextView textViewReadingUnit;

    /**
     * An ImageViewBase whose visibility is the only thing binding changes, driven by viewStatus.
     */
    public ImageViewBase textViewStatus;
    public SmallTextView trackerNote;

    public ImageView trackerTypeImage;







    /**
     * Each findViewById result is stored unchecked. A layout that lacks one of these ids leaves
     * that field null, and setTypeFiveView fails on any such view it uses.
     */
    public WraperFive(View v) {
        super(v);
        setTextViewReading(v.findViewById(R.id.textViewReading));
        setTextViewTime(v.findViewById(R.id.textViewTime));
        setTextViewBaseText(v.findViewById(R.id.textViewBaseText));
        setTextViewTitle(v.findViewById(R.id.textViewTitle));
        setTextViewReadingUnit(v.findViewById(R.id.textViewReadingUnit));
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
     * The listeners set here capture this model and activity, so a later tap acts on the entry
     * bound by the most recent call.
     */
    public void setTypeFiveView(WraperFive five, IndividualTrackerLogModel individualTrackerLogModel, BaseActivity activity) {

        five.getTextViewTitle().setText(AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()));
        five.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());
        // The unit and the time appear inside the reading line below, so these two views are
        // blanked.
        five.getTextViewReadingUnit().setText("");
        five.getTextViewTime().setText("");
        five.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(activity));


        // The main text is the data, a space, then the translated unit. The suffix is " @ ", the
        // recorded time, the timezone, a comma, then the formatted recorded date. For data "98",
        // unit "kg", time "08:30" and zone "UTC", the text reads "98 kg @ 08:30 UTC, " followed by
        // the date.
        five.getTextViewReading().setText(AppUtils.buildColoredSpannable(activity, individualTrackerLogModel.getData() + " " + AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()), new StringBuilder(" @ ").append(individualTrackerLogModel.getRecordedTimeTimezone()).append(" ").append(individualTrackerLogModel.getTimezone()).append(", ").append(AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone())).toString(), R.color.app_label_color));

        // Only a viewStatus of exactly 1 shows the icon. INVISIBLE, used for every other value,
        // keeps the icon's space in the layout, unlike GONE.
        if (individualTrackerLogModel.getViewStatus() == 1) {
            five.getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            five.getTextViewStatus().setVisibility(View.INVISIBLE);
        }
        // A null or empty attachment list hides the row. The click listener is set only when there
        // is at least one attachment.
        if (individualTrackerLogModel.getAttachments() != null && individualTrackerLogModel.getAttachments().size() > 0) {
            getAttachmentBase().setVisibility(View.VISIBLE);
            getAttachmentBase().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list is read again at tap time, and only its first attachment is opened.
                    Attachments attachments = individualTrackerLogModel.getAttachments().get(0);

                    AppUtils.openTrackerAttachment(attachments, activity, AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()), individualTrackerLogModel.getId());

                }
            });
        } else {
            getAttachmentBase().setVisibility(View.GONE);
        }

        // Null and empty notes are treated alike: both hide the note row and clear its text.
        if (individualTrackerLogModel.getDataNoteCommentFromDr() != null && individualTrackerLogModel.getDataNoteCommentFromDr().length() != 0) {
            five.getCommentFromUserBase().setVisibility(View.VISIBLE);
            five.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());

            // Outside TrackerDetailViewWithHistory the note is cut to one line ending in an
            // ellipsis. In that activity it may wrap over several lines.
            if (!(activity instanceof TrackerDetailViewWithHistory)) {
                five.getTrackerNote().setSingleLine(true);
                five.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
            } else {
                five.getTrackerNote().setSingleLine(false);
            }
        } else {
            five.getTrackerNote().setText("");
            five.getCommentFromUserBase().setVisibility(View.GONE);
        }

        // The alert is shown only when isValueBreached is true. GONE frees its space otherwise.
        if (individualTrackerLogModel.isValueBreached()) {
            five.getImageViewAlert().setVisibility(View.VISIBLE);
        } else {
            five.getImageViewAlert().setVisibility(View.GONE);
        }

        // This listener is set on every bind, even when the alert is hidden; a GONE view receives
        // no taps.
        five.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showValueBreachedDialog(activity);
            }
        });

        // Passes the model's takenFrom value to the base class as the last step of binding.
        setIndicator(individualTrackerLogModel.getTakenFrom());
    }


    /**
     * The accessors below only read and write the public fields; the constructor fills those
     * fields through the setters.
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
