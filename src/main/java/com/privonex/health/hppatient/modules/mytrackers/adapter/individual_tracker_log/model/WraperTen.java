/*
 * Holds the views of a tracker-log row that shows a main reading plus three detail values, and
 * binds an IndividualTrackerLogModel to them. It extends BaseTrackerWraper, so the parent
 * constructor runs on the same view before this constructor looks up its own views by id.
 * setTypeTenView writes the title, the reading line, the bracketed fifth value, the detail values,
 * the status icon and the attachment, note and alert blocks, showing or hiding each optional block
 * from the model's data. As its last step it calls the inherited setIndicator with the log's
 * getTakenFrom value.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

public class WraperTen extends BaseTrackerWraper {
    public RelativeLayout attachmentBase;
    /**
     * Typed as a plain View and assigned directly in the constructor, with no setter. The bind
     * code uses only its visibility and click listener.
     */
    private View imageViewAlert;
    public RelativeLayout commentFromUserBase;
    public View grayBaseLine;
    public ImageView imageViewArrow;
    /**
     * Wraps the third detail row; its visibility depends on whether the fourth data value is
     * empty.
     */
    public LinearLayout linearLayout7;
    public SmallTextView textViewBaseText;
    public MediumTextViewSecondary textViewReading;
    public MediumTextViewSecondary textViewReadingDetl;
    public MediumTextViewSecondary textViewReadingDetlThree;
    public MediumTextViewSecondary textViewReadingDetlTwo;
    public SmallTextView textViewReadingFrom;
    public SmallTextView textViewReadingType;
    public SmallTextView textViewReadingTypeThree;
    public SmallTextView textViewReadingTypeTwo;
    /**
     * Status icon, shown or hidden by the log's view status.
     */
    public ImageViewBase textViewStatus;
    public SmallTextView textViewTime;
    public MediumTextViewSecondary textViewTitle;
    public SmallTextView trackerNote;
    public ImageView trackerTypeImage;

    /**
     * The parent constructor runs first with the same view. Every id looked up here must exist in
     * the layout with its setter's parameter type.
     */
    public WraperTen(View convertView) {
        super(convertView);
        setTextViewReadingFrom(convertView.findViewById(R.id.textViewReadingFrom));
        setTextViewTime(convertView.findViewById(R.id.textViewTime));
        setTextViewTitle(convertView.findViewById(R.id.textViewTitle));
        setTextViewReading(convertView.findViewById(R.id.textViewReading));
        setTextViewReadingType(convertView.findViewById(R.id.textViewReadingType));
        setTextViewReadingDetl(convertView.findViewById(R.id.textViewReadingDetl));
        setTextViewBaseText(convertView.findViewById(R.id.textViewBaseText));
        setTextViewReadingTypeTwo(convertView.findViewById(R.id.textViewReadingTypeTwo));
        setTextViewReadingDetlTwo(convertView.findViewById(R.id.textViewReadingDetlTwo));
        setTextViewReadingTypeThree(convertView.findViewById(R.id.textViewReadingTypeThree));
        setTextViewReadingDetlThree(convertView.findViewById(R.id.textViewReadingDetlThree));
        setLinearLayout7(convertView.findViewById(R.id.linearLayout7));

        setTextViewStatus(convertView.findViewById(R.id.textViewStatus));
        setCommentFromUserBase(convertView.findViewById(R.id.commentFromUserBase));

        setImageViewArrow(convertView.findViewById(R.id.imageViewArrow));
        setGrayBaseLine(convertView.findViewById(R.id.grayBaseLine));
        setAttachmentBase(convertView.findViewById(R.id.attachmentBase));
        setTrackerTypeImage(convertView.findViewById(R.id.trackerTypeImage));
        setTrackerNote(convertView.findViewById(R.id.trackerNote));
        // Assigned to the field directly because there is no setter for it. It must exist in the
        // layout, or the alert binding fails later on a null view.
        imageViewAlert = convertView.findViewById(R.id.imageViewAlert);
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

    public View getImageViewAlert() {
        return imageViewAlert;
    }

    public ImageView getImageViewArrow() {
        return imageViewArrow;
    }

    public LinearLayout getLinearLayout7() {
        return linearLayout7;
    }

    public SmallTextView getTextViewBaseText() {
        return textViewBaseText;
    }

    public MediumTextViewSecondary getTextViewReading() {
        return textViewReading;
    }

    public MediumTextViewSecondary getTextViewReadingDetl() {
        return textViewReadingDetl;
    }

    public MediumTextViewSecondary getTextViewReadingDetlThree() {
        return textViewReadingDetlThree;
    }

    public MediumTextViewSecondary getTextViewReadingDetlTwo() {
        return textViewReadingDetlTwo;
    }

    public SmallTextView getTextViewReadingFrom() {
        return textViewReadingFrom;
    }

    public SmallTextView getTextViewReadingType() {
        return textViewReadingType;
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

    public void setAttachmentBase(RelativeLayout attachmentBase) {
        this.attachmentBase = attachmentBase;
    }

    public void setCommentFromUserBase(RelativeLayout commentFromUserBase) {
        this.commentFromUserBase = commentFromUserBase;
    }

    public void setGrayBaseLine(View grayBaseLine) {
        this.grayBaseLine = grayBaseLine;
    }

    public void setImageViewArrow(ImageView imageViewArrow) {
        this.imageViewArrow = imageViewArrow;
    }

    public void setLinearLayout7(LinearLayout linearLayout7) {
        this.linearLayout7 = linearLayout7;
    }

    public void setTextViewBaseText(SmallTextView textViewBaseText) {
        this.textViewBaseText = textViewBaseText;
    }

    public void setTextViewReading(MediumTextViewSecondary textViewReading) {
        this.textViewReading = textViewReading;
    }

    public void setTextViewReadingDetl(MediumTextViewSecondary textViewReadingDetl) {
        this.textViewReadingDetl = textViewReadingDetl;
    }

    public void setTextViewReadingDetlThree(MediumTextViewSecondary textViewReadingDetlThree) {
        this.textViewReadingDetlThree = textViewReadingDetlThree;
    }

    public void setTextViewReadingDetlTwo(MediumTextViewSecondary textViewReadingDetlTwo) {
        this.textViewReadingDetlTwo = textViewReadingDetlTwo;
    }

    public void setTextViewReadingFrom(SmallTextView textViewReadingFrom) {
        this.textViewReadingFrom = textViewReadingFrom;
    }

    public void setTextViewReadingType(SmallTextView textViewReadingType) {
        this.textViewReadingType = textViewReadingType;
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
     * Binds one log into the views of mViewWraper. The attachment block is taken from this holder,
     * and setIndicator also runs on this holder, so mViewWraper must be this same object for the
     * whole row to be bound. Each optional block is shown or hidden on every call from the current
     * log.
     */
    public void setTypeTenView(WraperTen mViewWraper, final IndividualTrackerLogModel trackerLog, final BaseActivity ctx) {

        mViewWraper.getTextViewTitle().setText(AppUtils.translateLabel(ctx, trackerLog.getTrackerName()));

        // The tracker type icon is a drawable resource id supplied by the model.
        mViewWraper.getTrackerTypeImage().setImageResource(trackerLog.getTrackerTypeImageRes());

        // The model computes the posting details using the activity context.
        mViewWraper.getTextViewBaseText().setText(trackerLog.getPostedInfo(ctx));
        // The time field is cleared because the recorded time and date are appended to the reading
        // text below.
        mViewWraper.getTextViewTime().setText("");

        // The reading line is the log data plus a suffix " @ " + recorded time + " " + zone + ", "
        // + formatted date, styled by buildColoredSpannable with the label colour. For example,
        // time 21:40 and zone GMT give " @ 21:40 GMT, " followed by the formatted date.
        mViewWraper.getTextViewReading().setText(AppUtils.buildColoredSpannable(ctx, trackerLog.getData(),
                new StringBuilder(" @ ").append(trackerLog.getRecordedTimeTimezone()).
                        append(" ").
                        append(trackerLog.getTimezone()).
                        append(", ").
                        append(AppUtils.formatDateDisplay(trackerLog.getRecordedDateTimezone())).toString(), R.color.app_label_color));

        // The fifth data value is wrapped in brackets; a value of abc shows as [abc].
        mViewWraper.getTextViewReadingFrom().setText(new StringBuilder("[").append(trackerLog.getDataFive()).append("]").toString());

        // The second and third data values fill the first two detail rows with no check, so empty
        // values simply show blank.
        mViewWraper.getTextViewReadingDetl().setText(trackerLog.getDataTwo());
        mViewWraper.getTextViewReadingDetlTwo().setText(trackerLog.getDataThree());

        // The third detail row appears only for a non-empty fourth value; when it is hidden its
        // text is left unchanged. getDataFour must not be null here, because length() is called on
        // it.
        if (trackerLog.getDataFour().length() > 0) {
            mViewWraper.
                    getTextViewReadingDetlThree().setText(trackerLog.getDataFour());
            mViewWraper.getLinearLayout7().setVisibility(View.VISIBLE);
        } else {
            mViewWraper.getLinearLayout7().setVisibility(View.GONE);
        }


        // A view status of exactly 1 shows the status icon. Any other value makes it INVISIBLE, so
        // it keeps its layout space.
        if (trackerLog.getViewStatus() == 1) {
            mViewWraper.getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            mViewWraper.getTextViewStatus().setVisibility(View.INVISIBLE);
        }

        // At least one attachment shows this holder's attachment block; an absent or empty list
        // hides it with GONE.
        if (trackerLog.getAttachments() != null && trackerLog.getAttachments().size() > 0) {
            getAttachmentBase().setVisibility(View.VISIBLE);
            getAttachmentBase().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The list is read anew at click time, and only its first attachment is
                    // opened. The translated tracker name is used as the title, together with the
                    // log id.
                    Attachments attachment = trackerLog.getAttachments().get(0);
                    AppUtils.openTrackerAttachment(attachment, ctx, AppUtils.translateLabel(ctx, trackerLog.getTrackerName()), trackerLog.getId());
                }
            });
        } else {
            getAttachmentBase().setVisibility(View.GONE);
        }

        // A null or empty doctor note hides the comment block and clears the note text.
        if (trackerLog.getDataNoteCommentFromDr() == null || trackerLog.getDataNoteCommentFromDr().length() == 0) {
            mViewWraper.getTrackerNote().setText("");
            mViewWraper.getCommentFromUserBase().setVisibility(View.GONE);
        } else {
            mViewWraper.getCommentFromUserBase().setVisibility(View.VISIBLE);
            mViewWraper.getTrackerNote().setText(trackerLog.getDataNoteCommentFromDr());
            // Outside the history detail screen the note is one line ending in an ellipsis; on
            // that screen it wraps to several lines.
            if (!(ctx instanceof TrackerDetailViewWithHistory)) {
                mViewWraper.getTrackerNote().setSingleLine(true);
                mViewWraper.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
            } else
                mViewWraper.getTrackerNote().setSingleLine(false);
        }
        // The breach icon is GONE unless the value is breached. Its listener is set on every bind
        // and opens the breached-value dialog.
        mViewWraper.getImageViewAlert().setVisibility(trackerLog.isValueBreached() ? View.VISIBLE : View.GONE);
        mViewWraper.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showValueBreachedDialog(ctx);
            }
        });

        // Runs after all other fields are bound, handing the log's getTakenFrom value to the
        // inherited setIndicator.
        setIndicator(trackerLog.getTakenFrom());

    }
}
