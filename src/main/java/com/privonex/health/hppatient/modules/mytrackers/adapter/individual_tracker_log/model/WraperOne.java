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
 * Row holder for a tracker log entry of view type 1, a single reading shown as value, unit and
 * time; the constructor looks up every child view once so that setTypeOneView can rebind the same
 * views for each entry shown.
 */
public class WraperOne extends BaseTrackerWraper {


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

    public ImageViewBase textViewStatus;
    public SmallTextView trackerNote;

    public ImageView trackerTypeImage;







    public WraperOne(View v) {
        super(v);
        setTextViewReading((MediumTextViewSecondary) v.findViewById(R.id.textViewReading));
        setTextViewTime((SmallTextView) v.findViewById(R.id.textViewTime));
        setTextViewBaseText((SmallTextView) v.findViewById(R.id.textViewBaseText));
        setTextViewTitle((MediumTextViewSecondary) v.findViewById(R.id.textViewTitle));
        setTextViewReadingUnit((MediumTextView) v.findViewById(R.id.textViewReadingUnit));
        setTextViewStatus((ImageViewBase) v.findViewById(R.id.textViewStatus));
        setCommentFromUserBase((RelativeLayout) v.findViewById(R.id.commentFromUserBase));
        setImageViewArrow((ImageView) v.findViewById(R.id.imageViewArrow));
        setGrayBaseLine(v.findViewById(R.id.grayBaseLine));
        setAttachmentBase((RelativeLayout) v.findViewById(R.id.attachmentBase));
        setImageViewAlert((ImageView) v.findViewById(R.id.imageViewAlert));
        setTrackerTypeImage((ImageView) v.findViewById(R.id.trackerTypeImage));
        setTrackerNote((SmallTextView) v.findViewById(R.id.trackerNote));

    }


    /**
     * Binds one entry into the given holder. Every optional part is set in both branches (shown or
     * hidden, text or empty) so that a reused holder never keeps state from the entry it showed
     * before. Attachment views go through this holder's own getters, not through one.
     */
    public void setTypeOneView(WraperOne one, IndividualTrackerLogModel individualTrackerLogModel, BaseActivity activity) {

        one.getTextViewTitle().setText(AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()));
        one.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());
        one.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(activity));
        // Value, unit and time each get their own view, e.g. "120/80", "mmHg" and "10:30 IST, "
        // followed by the formatted date.
        one.getTextViewReading().setText(individualTrackerLogModel.getData());
        one.getTextViewReadingUnit().setText(AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()));
        one.getTextViewTime().setText(new StringBuilder().append(individualTrackerLogModel.getRecordedTimeTimezone()).append(" ").append(individualTrackerLogModel.getTimezone()).append(", ").append(AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone())).toString());

        // Only a status of exactly 1 shows the icon. INVISIBLE keeps its space so the row layout
        // does not shift.
        if (individualTrackerLogModel.getViewStatus() == 1) {
            one.getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            one.getTextViewStatus().setVisibility(View.INVISIBLE);
        }
        // A null list and an empty list both hide the attachment area.
        if (individualTrackerLogModel.getAttachments() != null && individualTrackerLogModel.getAttachments().size() > 0) {
            getAttachmentBase().setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so it always opens the current entry's
            // attachment. Only the first attachment is opened, even when there are several.
            getAttachmentBase().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Attachments attachments = individualTrackerLogModel.getAttachments().get(0);

                    AppUtils.openTrackerAttachment(attachments, activity, AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()), individualTrackerLogModel.getId());

                }
            });
        } else {
            getAttachmentBase().setVisibility(View.GONE);
        }

        // A note that is null or zero length hides the comment area and clears the old text.
        if (individualTrackerLogModel.getDataNoteCommentFromDr() != null && individualTrackerLogModel.getDataNoteCommentFromDr().length() != 0) {
            one.getCommentFromUserBase().setVisibility(View.VISIBLE);
            one.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());

            // Outside the history detail screen the note is cut to one line with an ellipsis; on
            // that screen it wraps in full. Both branches set single-line mode so a reused view
            // does not keep the other screen's setting.
            if (!(activity instanceof TrackerDetailViewWithHistory)) {
                one.getTrackerNote().setSingleLine(true);
                one.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
            } else {
                one.getTrackerNote().setSingleLine(false);
            }
        } else {
            one.getTrackerNote().setText("");
            one.getCommentFromUserBase().setVisibility(View.GONE);
        }

        if (individualTrackerLogModel.isValueBreached()) {
            one.getImageViewAlert().setVisibility(View.VISIBLE);
        } else {
            one.getImageViewAlert().setVisibility(View.GONE);
        }

        // The listener is set even when the alert is hidden, because a GONE view cannot receive
        // taps.
        one.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showValueBreachedDialog(activity);
            }
        });

        // Runs last and takes the source the entry was taken from.
        setIndicator(individualTrackerLogModel.getTakenFrom());
    }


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
