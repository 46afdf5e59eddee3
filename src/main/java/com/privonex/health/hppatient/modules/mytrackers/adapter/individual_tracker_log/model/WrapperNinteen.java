/*
 * Binds one tracker-log entry to a row layout whose child views are looked up once in the
 * constructor and then kept in fields. setTypeNinteenView fills the title, a reading line made of
 * styled spans, an optional labelled radio value, the posted info, the status marker, the note,
 * the attachment link and the alert icon from one IndividualTrackerLogModel. getRadioFieldInfo
 * turns a stored option value into its display label through ResourceUtils, and getLabelForTracker
 * prefixes it. showImageDialog is a separate entry point that shows an image URL in an
 * ImageShowDialog.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;

import app.util.ResourceUtils;
import app.consultation.dialog.ImageShowDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldOptionModel;

public class WrapperNinteen {

    private View attachmentBaseRel;
    private View grayBaseLine;
    private View commentFromUserBase;
    private TextViewBase lblInfo;
    private ImageView trackerTypeImage;
    private TextViewBase textViewTitle;
    private TextViewBase textViewReading;
    private TextViewBase trackerNote;
    private TextViewBase textViewBaseText;
    private View imageViewAlert;
    private View imageViewArrow;
    private View textViewStatus;

    /**
     * All lookups run against the given row view, so the constructor must be given a layout that
     * has every one of these ids, or the matching field is null and later binding calls on it
     * fail.
     */
    public WrapperNinteen(View base) {
        trackerTypeImage = base.findViewById(R.id.trackerTypeImage);
        textViewTitle = base.findViewById(R.id.textViewTitle);
        textViewReading = base.findViewById(R.id.textViewReading);
        lblInfo = base.findViewById(R.id.lblInfo);
        trackerNote = base.findViewById(R.id.trackerNote);
        textViewBaseText = base.findViewById(R.id.textViewBaseText);
        imageViewAlert = base.findViewById(R.id.imageViewAlert);
        attachmentBaseRel = base.findViewById(R.id.attachmentBaseRel);
        commentFromUserBase = base.findViewById(R.id.commentFromUserBase);
        imageViewArrow = base.findViewById(R.id.imageViewArrow);
        textViewStatus = base.findViewById(R.id.textViewStatus);
        grayBaseLine = base.findViewById(R.id.grayBaseLine);

    }

    /**
     * Returns a localized prefix ending in a colon for three tracker ids, and an empty string for
     * any other id, blank id or null. The switch compares the untrimmed id, so only an exact match
     * such as "55" gets a label.
     */
    private String getLabelForTracker(String trackerId) {
        if (trackerId != null && !trackerId.trim().isEmpty()) {
            switch (trackerId) {
                case "54":
                    return lblInfo.getContext().getString(R.string.tracker_log_radio_info_urine_output) + ":";
                case "55":
                    return lblInfo.getContext().getString(R.string.tracker_log_radio_info_thirst) + ":";
                case "56":
                    return lblInfo.getContext().getString(R.string.tracker_log_radio_info_appetite) + ":";
                default:
                    return "";
            }
        }
        return "";
    }

    /**
     * Builds "prefix value" for the lblInfo row, or only the value when the tracker has no prefix.
     * The stored value is swapped for the option's display label when one matches.
     */
    private CharSequence getRadioFieldInfo(String trackerId, String radioValue) {
        if (radioValue == null) return "";
        // to find the appropriate field
        for (TrackableFieldModel trackableFieldModelTmp : ResourceUtils.getTrackable(trackerId).getFields()) {
            // Only the tracker's primary field is searched, matched by name without regard to
            // case; fields without options are skipped.
            if (trackableFieldModelTmp.getName().equalsIgnoreCase(ResourceUtils.getPrimaryFieldName(trackerId))) {
                if (trackableFieldModelTmp.getOptions() == null) continue;
                for (TrackableFieldOptionModel trackableFieldOptionModel : trackableFieldModelTmp.getOptions()) {
                    if (trackableFieldOptionModel.getValue().equalsIgnoreCase(radioValue)) {
                        // A matching option with a blank or null label leaves the stored value as
                        // it is; otherwise the trimmed label replaces it. For example, a stored
                        // "2" whose option label is " Mild " becomes "Mild".
                        radioValue = trackableFieldOptionModel.getLabel() != null && !trackableFieldOptionModel.getLabel().trim().isEmpty() ? trackableFieldOptionModel.getLabel().trim() : radioValue;
                        break;
                    }
                }
            }
        }
        // The value gets the black label color over its whole length, and the prefix, if any, gets
        // the secondary color. With id "55" the result reads as the thirst string, a colon, a
        // space and then the value.
        SpannableString sNumber = new SpannableString(radioValue);
        sNumber.setSpan(new ForegroundColorSpan(AppUtils.getColor(lblInfo.getContext(), R.color.app_label_black_color)), 0, radioValue.length(), 0);
        SpannableString sLabel = new SpannableString(getLabelForTracker(trackerId));
        if (!TextUtils.isEmpty(sLabel)) {
            sLabel.setSpan(new ForegroundColorSpan(AppUtils.getColor(lblInfo.getContext(), R.color.app_label_color_secondary)), 0, sLabel.length(), 0);
            return TextUtils.concat(sLabel, " ", sNumber);
        } else {
            return sNumber;
        }
    }

    public View getAttachmentBaseRel() {
        return attachmentBaseRel;
    }

    public View getCommentFromUserBase() {
        return commentFromUserBase;
    }

    public View getGrayBaseLine() {
        return grayBaseLine;
    }

    public View getImageViewAlert() {
        return imageViewAlert;
    }

    public View getImageViewArrow() {
        return imageViewArrow;
    }

    public TextViewBase getLblInfo() {
        return lblInfo;
    }

    public TextViewBase getTextViewBaseText() {
        return textViewBaseText;
    }

    public TextViewBase getTextViewReading() {
        return textViewReading;
    }

    public View getTextViewStatus() {
        return textViewStatus;
    }

    public TextViewBase getTextViewTitle() {
        return textViewTitle;
    }

    public TextViewBase getTrackerNote() {
        return trackerNote;
    }

    public ImageView getTrackerTypeImage() {
        return trackerTypeImage;
    }

    /**
     * Every branch below sets both the content and the visibility of the views it touches, so a
     * wrapper bound a second time shows nothing left over from the earlier entry.
     */
    public void setTypeNinteenView(final BaseActivity activity, final IndividualTrackerLogModel model) {
        getTextViewTitle().setText(model.getTrackerName());
        SpannableString sData = new SpannableString(model.getData() != null ? model.getData() : "");
        // The color and the trailing space are added only for non-blank data, so an entry without
        // data starts directly with the timestamp and no leading gap.
        if (model.getData() != null && !model.getData().trim().isEmpty()) {
            sData.setSpan(new ForegroundColorSpan(AppUtils.getColor(activity, R.color.app_label_color)), 0, sData.length(), 0);
            sData = new SpannableString(TextUtils.concat(sData, " "));
        }

        // Builds "@ time zone, date", then shows it in the secondary color at 70% of the text size
        // after the data part.
        SpannableString sTimeZone = new SpannableString(TextUtils.concat("@ " + model.getRecordedTimeTimezone(), " ", model.getTimezone(), ", " + model.getRecordedDateTimezone()));
        sTimeZone.setSpan(new ForegroundColorSpan(AppUtils.getColor(activity, R.color.app_label_color_secondary)), 0, sTimeZone.length(), 0);
        sTimeZone.setSpan(new RelativeSizeSpan(0.7f), 0, sTimeZone.length(), 0);
        getTextViewReading().setText(TextUtils.concat(sData, sTimeZone));
        getTrackerTypeImage().setImageResource(model.getTrackerTypeImageRes());

        // The radio row appears whenever dataTwo is non-null, even when it is empty; a null value
        // hides the row with GONE, so it takes no space.
        if (model.getDataTwo() != null) {
            getLblInfo().setVisibility(View.VISIBLE);
            getLblInfo().setText(getRadioFieldInfo(model.getTrackableId(), model.getDataTwo()));
        } else {
            getLblInfo().setVisibility(View.GONE);
        }

        getTextViewBaseText().setText(model.getPostedInfo(activity));

        // INVISIBLE rather than GONE keeps the status marker's space, so the row layout does not
        // shift between read and unread states.
        if (model.getViewStatus() == 1) {
            getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            getTextViewStatus().setVisibility(View.INVISIBLE);
        }

        // A note that is only whitespace counts as no note and hides the whole comment block.
        if (model.getDataNoteCommentFromDr() != null && !model.getDataNoteCommentFromDr().trim().isEmpty()) {
            getCommentFromUserBase().setVisibility(View.VISIBLE);
            getTrackerNote().setText(model.getDataNoteCommentFromDr());

            // In the history detail screen the note is shown in full on several lines, with no
            // arrow or divider. Everywhere else it is cut to one ellipsized line and the arrow and
            // divider are shown.
            if (!(activity instanceof TrackerDetailViewWithHistory)) {
                getTrackerNote().setSingleLine(true);
                getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
                getImageViewArrow().setVisibility(View.VISIBLE);
                getGrayBaseLine().setVisibility(View.VISIBLE);
            } else {
                getTrackerNote().setSingleLine(false);
                getImageViewArrow().setVisibility(View.INVISIBLE);
                getGrayBaseLine().setVisibility(View.INVISIBLE);
            }

        } else {
            getTrackerNote().setText("");
            getCommentFromUserBase().setVisibility(View.GONE);
        }


        // Only the first attachment can be opened. The list is read again when the row is clicked,
        // so it reflects the model at click time.
        if (model.getAttachments() != null && model.getAttachments().size() > 0) {
            getAttachmentBaseRel().setVisibility(View.VISIBLE);
            getAttachmentBaseRel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Attachments attachment = model.getAttachments().get(0);
                    AppUtils.openTrackerAttachment(attachment, activity,
                            AppUtils.translateLabel(activity, model.getTrackerName()), model.getId());
                }
            });
        } else {
            getAttachmentBaseRel().setVisibility(View.GONE);
        }

        // The click listener is attached even when the icon is hidden, but a GONE view receives no
        // clicks, so the dialog opens only for breached values.
        getImageViewAlert().setVisibility(model.isValueBreached() ? View.VISIBLE : View.GONE);
        getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showValueBreachedDialog(activity);
            }
        });

    }

    /**
     * The title and color arrays are paired by position: entry 0 is the heading, entry 3 is the OK
     * button, and entries 1 and 2 have empty titles. Both callbacks are empty, so clicking a
     * button runs no code here.
     */
    public void showImageDialog(String url, final BaseActivity activity) {
        String[] buttonTitleList = new String[]{activity.getResources().getString(R.string.ask_question_view_image_attachments),
                "", "", activity.getResources().getString(R.string.ask_question_view_image_ok)};

        int[] colorArray = new int[]{activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color_secondary),
                activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color)
        };
        Dialog dialogImageShow = new ImageShowDialog(activity, buttonTitleList, colorArray, url, new ImageShowDialog.ImageDialogCallback() {
            @Override
            public void negativeClicked() {
            }

            @Override
            public void positiveClicked() {
            }
        });

        // The window background is made transparent before show, so only the dialog's own layout
        // is drawn and not the default frame around it.
        dialogImageShow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogImageShow.show();
    }

}
