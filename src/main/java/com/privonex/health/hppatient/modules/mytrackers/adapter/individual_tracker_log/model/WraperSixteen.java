/*
 * Holds the views of one tracker-log row and fills them from an IndividualTrackerLogModel. The
 * constructor looks up each child view once by id and stores it through the setters.
 * setTypeSixteenView then reads the model and writes the title, the combined reading line and the
 * icons, and sets the visibility of the alert, note and attachment blocks. Each optional block is
 * explicitly shown or hidden on every bind. showImageDialog is a separate helper that opens an
 * image dialog for a given path with the activity's resources.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.consultation.dialog.ImageShowDialog;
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

public class WraperSixteen {
    public RelativeLayout attachmentBase;
    public RelativeLayout commentFromUserBase;
    public View grayBaseLine;
    public ImageView imageViewAlert;
    public ImageView imageViewArrow;
    public SmallTextView textViewBaseText;
    public MediumTextViewSecondary textViewReading;
    public MediumTextView textViewReadingUnit;
    /**
     * Status icon, shown or hidden by the log's view status on each bind.
     */
    public ImageViewBase  textViewStatus;
    public SmallTextView textViewTime;
    public MediumTextViewSecondary textViewTitle;
    public SmallTextView trackerNote;
    public ImageView trackerTypeImage;

    /**
     * Every id must exist in the row layout with its setter's parameter type, or the lookup or a
     * later bind call fails.
     */
    public WraperSixteen(View convertView) {

        setTextViewTitle(convertView.findViewById(R.id.textViewTitle));
        setTextViewReading(convertView.findViewById(R.id.textViewReading));
        setTextViewTime(convertView.findViewById(R.id.textViewTime));
        setTextViewBaseText(convertView.findViewById(R.id.textViewBaseText));

        setTextViewReadingUnit(convertView.findViewById(R.id.textViewReadingUnit));
        setTextViewStatus(convertView.findViewById(R.id.textViewStatus));

        setCommentFromUserBase(convertView.findViewById(R.id.commentFromUserBase));

        setAttachmentBase(convertView.findViewById(R.id.attachmentBase));

        setImageViewArrow(convertView.findViewById(R.id.imageViewArrow));
        setGrayBaseLine(convertView.findViewById(R.id.grayBaseLine));
        setImageViewAlert(convertView.findViewById(R.id.imageViewAlert));
        setTrackerTypeImage(convertView.findViewById(R.id.trackerTypeImage));
        setTrackerNote(convertView.findViewById(R.id.trackerNote));

    }


    /**
     * Builds a dialog for the image at path. The four label strings and four colours are passed by
     * position: a heading, two empty slots and an OK label.
     */
    public void showImageDialog(final String path, final BaseActivity ctx) {
        final String[] imgDetailsText = new String[]{
                ctx.getResources().getString(R.string.ask_question_view_image_attachments), "", "",
                ctx.getResources().getString(
                        R.string.ask_question_view_image_ok)};

        // Colours line up by index with the four strings above, and the second one is the
        // secondary label colour.
        int[] imgDetialsColor = new int[]{
                ctx.getResources().getColor(R.color.app_label_color),
                ctx.getResources().getColor(
                        R.color.app_label_color_secondary),
                ctx.getResources().getColor(R.color.app_label_color),
                ctx.getResources().getColor(R.color.app_label_color)};

        // The path goes to the dialog together with the labels, colours and a callback object.
        Dialog imgDialog = new ImageShowDialog(ctx, imgDetailsText,
                imgDetialsColor, path, new ImageShowDialog.ImageDialogCallback() {

            @Override
            public void positiveClicked() {

            }

            @Override
            public void negativeClicked() {

            }
        });
        // A transparent window background means only the dialog's own content is drawn, with no
        // default window fill behind it.
        imgDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        imgDialog.show();
    }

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

    public SmallTextView getTextViewBaseText() {
        return textViewBaseText;
    }

    public MediumTextViewSecondary getTextViewReading() {
        return textViewReading;
    }

    public MediumTextView getTextViewReadingUnit() {
        return textViewReadingUnit;
    }

    public ImageViewBase  getTextViewStatus() {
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

    public void setAttachmentBase(RelativeLayout attachmentBase) {
        this.attachmentBase = attachmentBase;
    }

    public void setCommentFromUserBase(RelativeLayout commentFromUserBase) {
        this.commentFromUserBase = commentFromUserBase;
    }

    public void setGrayBaseLine(View grayBaseLine) {
        this.grayBaseLine = grayBaseLine;
    }

    /**
     * Unlike the other setters this one returns the holder; the constructor ignores the returned
     * value.
     */
    public WraperSixteen setImageViewAlert(ImageView imageViewAlert) {
        this.imageViewAlert = imageViewAlert;
        return this;
    }

    public void setImageViewArrow(ImageView imageViewArrow) {
        this.imageViewArrow = imageViewArrow;
    }

    public void setTextViewBaseText(SmallTextView textViewBaseText) {
        this.textViewBaseText = textViewBaseText;
    }

    public void setTextViewReading(MediumTextViewSecondary textViewReading) {
        this.textViewReading = textViewReading;
    }

    public void setTextViewReadingUnit(MediumTextView textViewReadingUnit) {
        this.textViewReadingUnit = textViewReadingUnit;
    }

    public void setTextViewStatus(ImageViewBase  textViewStatus) {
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
     * Binds one log to the row views reached through mViewWraper. The attachment block is read
     * from this holder itself, not from mViewWraper, so the two must be the same object for the
     * bound row's attachment block to change. Each call writes text or visibility to each row view
     * from the current log. A view id missing from the layout surfaces here as a null getter
     * result when its method is called.
     */
    public void setTypeSixteenView(WraperSixteen mViewWraper, final IndividualTrackerLogModel trackerLog, final BaseActivity ctx) {

        mViewWraper.getTextViewTitle().setText(AppUtils.translateLabel(ctx, trackerLog.getTrackerName()));
        // Unit and time fields are emptied because the recorded time and date are appended to the
        // reading text below.
        mViewWraper.getTextViewReadingUnit().setText("");
        mViewWraper.getTextViewTime().setText("");

        // The reading line is the log data plus a suffix built as " @ " + recorded time + " " +
        // time zone + ", " + formatted date, passed to buildColoredSpannable with the label
        // colour. For example, time 08:15 and zone UTC give the suffix " @ 08:15 UTC, " followed
        // by the formatted date.
        mViewWraper.getTextViewReading().setText(AppUtils.buildColoredSpannable(ctx, trackerLog.getData(),
                new StringBuilder(" @ ").append(trackerLog.getRecordedTimeTimezone()).
                        append(" ").
                        append(trackerLog.getTimezone()).
                        append(", ").
                        append(AppUtils.formatDateDisplay(trackerLog.getRecordedDateTimezone())).toString(), R.color.app_label_color));

        // The tracker type icon is a drawable resource id supplied by the model.
        mViewWraper.getTrackerTypeImage().setImageResource(trackerLog.getTrackerTypeImageRes());

        // The model computes the posting details using the activity context.
        mViewWraper.getTextViewBaseText().setText(trackerLog.getPostedInfo(ctx));
        // A status of exactly 1 shows the icon. Any other value hides it with INVISIBLE, so it
        // keeps its space and the row layout does not shift.
        if (trackerLog.getViewStatus() == 1) {
            mViewWraper.getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            mViewWraper.getTextViewStatus().setVisibility(View.INVISIBLE);
        }

        // The breach icon is GONE, taking no space, unless the value is breached. Its click
        // listener is set either way and opens the breached-value dialog.
        mViewWraper.getImageViewAlert().setVisibility(trackerLog.isValueBreached() ? View.VISIBLE : View.GONE);
        mViewWraper.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showValueBreachedDialog(ctx);
            }
        });

        // A null or empty doctor note hides the whole comment block and clears the note text, so
        // no earlier note stays in the view.
        if (trackerLog.getDataNoteCommentFromDr() == null || trackerLog.getDataNoteCommentFromDr().length() == 0) {
            mViewWraper.getTrackerNote().setText("");
            mViewWraper.getCommentFromUserBase().setVisibility(View.GONE);
        } else {
            mViewWraper.getCommentFromUserBase().setVisibility(View.VISIBLE);
            mViewWraper.getTrackerNote().setText(trackerLog.getDataNoteCommentFromDr());
            // Outside the history detail screen the note is cut to one line with a trailing
            // ellipsis; on that screen it may wrap to several lines.
            if (!(ctx instanceof TrackerDetailViewWithHistory)) {
                mViewWraper.getTrackerNote().setSingleLine(true);
                mViewWraper.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
            } else
                mViewWraper.getTrackerNote().setSingleLine(false);
        }

        // The attachment block appears when the log has at least one attachment, and is GONE
        // otherwise.
        if (trackerLog.getAttachments() != null && trackerLog.getAttachments().size() > 0) {
            getAttachmentBase().setVisibility(View.VISIBLE);
            getAttachmentBase().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The list is read again at click time, and only its first attachment is
                    // opened. It is titled with the translated tracker name and tied to the log
                    // id.
                    Attachments attachment = trackerLog.getAttachments().get(0);
                    AppUtils.openTrackerAttachment(attachment, ctx, AppUtils.translateLabel(ctx, trackerLog.getTrackerName()), trackerLog.getId());
                }
            });
        } else {
            getAttachmentBase().setVisibility(View.GONE);
        }

    }

}
