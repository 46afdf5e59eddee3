/*
 * Fills one tracker-log row from an IndividualTrackerLogModel. The constructor looks up each child
 * view once with findViewById and stores it in a public field, which also has a getter.
 * setTypeSevenView then reads the model and fills those stored views: the title, up to four plain
 * readings, a colored label built from a JSON list of fields plus the recorded time, the breach
 * alert, the status icon, the first attachment and the doctor note. It ends with the inherited
 * setIndicator. Binding reads only the stored fields, so it throws NullPointerException on any
 * view the inflated layout did not contain.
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
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WraperSeven extends BaseTrackerWraper {

    /**
     * Receives the spannable built from the JSON field list plus the recorded-time suffix. It is
     * assigned directly in the constructor and has no setter.
     */
    public TextViewBase lblFields;

    public SmallTextView textViewTime;

    public SmallTextView trackerNote;

    public ImageView trackerTypeImage;

    /**
     * An ImageViewBase. It is made VISIBLE when the log's view status is 1 and INVISIBLE
     * otherwise, so its space in the row is kept either way.
     */
    public ImageViewBase textViewStatus;

    /**
     * Visible only when the log has at least one attachment; clicking it opens the first
     * attachment.
     */
    public RelativeLayout attachmentBase;

    /**
     * Wraps trackerNote and is shown only when the doctor comment is non-null and non-empty.
     */
    public RelativeLayout commentFromUserBase;

    public MediumTextViewSecondary textViewTitle;

    public SmallTextView textViewBaseText;

    public ImageView imageViewArrow;

    public View grayBaseLine;

    public MediumTextView textViewReadingOne;

    public SmallTextView textViewReadingTypeOne;

    public MediumTextView textViewReadingTwo;

    public SmallTextView textViewReadingTypeTwo;

    public MediumTextView textViewReadingThree;

    public SmallTextView textViewReadingTypeThree;

    public MediumTextView textViewReadingFour;

    /**
     * Each of linearLayoutOne to linearLayoutFour is set to GONE when its matching reading string
     * is blank after trimming, so a blank reading takes no space in the row.
     */
    public LinearLayout linearLayoutOne;

    public LinearLayout linearLayoutTwo;

    public SmallTextView textViewReadingTypeFour;

    public LinearLayout linearLayoutThree;

    public LinearLayout linearLayoutFour;

    /**
     * Visible only when the log reports a breached value; clicking it opens the breach dialog.
     */
    public ImageView imageViewAlert;


    /**
     * Looks up every child view once. Each setter's parameter type must match the widget type in the row layout, or a
     * ClassCastException is thrown. An id missing from the layout leaves its field null.
     */
    public WraperSeven(View itemView) {
        super(itemView);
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

        setImageViewAlert(itemView.findViewById(R.id.imageViewAlert));

        setLinearLayoutOne(itemView.findViewById(R.id.linearLayoutOne));
        setLinearLayoutTwo(itemView.findViewById(R.id.linearLayoutTwo));
        setLinearLayoutThree(itemView.findViewById(R.id.linearLayoutThree));
        setLinearLayoutFour(itemView.findViewById(R.id.linearLayoutFour));
        setTrackerTypeImage(itemView.findViewById(R.id.trackerTypeImage));
        setTrackerNote(itemView.findViewById(R.id.trackerNote));
        lblFields = itemView.findViewById(R.id.lblFields);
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

    public TextViewBase getLblFields() {
        return lblFields;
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
     * Binds every view of the row from one log model. getData, getDataTwo, getDataThree and
     * getDataFour must not return null, because trim() is called on each without a check. The
     * attachments list and the doctor note may be null. Text is written through the wraperSeven
     * argument, but the visibility of the four reading layouts and the attachment base is set on
     * this holder's own fields. The two must therefore be the same holder for the row to stay
     * consistent.
     */
    public void setTypeSevenView(WraperSeven wraperSeven, IndividualTrackerLogModel
            individualTrackerLogModel, BaseActivity activity) {


        // The tracker name is passed through translateLabel before display, the same as in the
        // attachment click below.
        wraperSeven.getTextViewTitle().setText(AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()));




        // Blank means empty after trim, so a value of only spaces also hides the layout. The text
        // is cleared as well, so the view never keeps a reading from an earlier bind.
        if(individualTrackerLogModel.getData().trim().isEmpty()){
            getLinearLayoutOne().setVisibility(View.GONE);
            wraperSeven.getTextViewReadingOne().setText("");
        }else {
            getLinearLayoutOne().setVisibility(View.VISIBLE);
            wraperSeven.getTextViewReadingOne().setText(individualTrackerLogModel.getData());
        }
        // The same blank test and clearing as reading one, applied to getDataTwo.
        if(individualTrackerLogModel.getDataTwo().trim().isEmpty()){
            getLinearLayoutTwo().setVisibility(View.GONE);
            wraperSeven.getTextViewReadingTwo().setText("");
        }else {
            getLinearLayoutTwo().setVisibility(View.VISIBLE);
            wraperSeven.getTextViewReadingTwo().setText(individualTrackerLogModel.getDataTwo());
        }
        // The same rule, applied to getDataThree.
        if(individualTrackerLogModel.getDataThree().trim().isEmpty()){
            getLinearLayoutThree().setVisibility(View.GONE);
            wraperSeven.getTextViewReadingThree().setText("");
        }else {
            getLinearLayoutThree().setVisibility(View.VISIBLE);
            wraperSeven.getTextViewReadingThree().setText(individualTrackerLogModel.getDataThree());
        }
        // The same rule, applied to getDataFour.
        if(individualTrackerLogModel.getDataFour().trim().isEmpty()){
            getLinearLayoutFour().setVisibility(View.GONE);
            wraperSeven.getTextViewReadingFour().setText("");
        }else {
            getLinearLayoutFour().setVisibility(View.VISIBLE);
            wraperSeven.getTextViewReadingFour().setText(individualTrackerLogModel.getDataFour());
        }

        // The image is whatever resource id the model supplies for its tracker type.
        wraperSeven.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());

        // Only JSON parsing is caught here. If parsing fails, lblFields is cleared.
        try {

            // Starts empty. Each step below wraps TextUtils.concat in a new SpannableString, which
            // keeps the spans of the parts already joined.
            SpannableString spannableStringBuilder = new SpannableString("");

            // getDataNine must hold a JSON array of objects. Text that is not an array, or an
            // element that is not an object, throws JSONException. Control then jumps to the
            // catch, and nothing built so far is shown.
            JSONArray jsonArray = new JSONArray(individualTrackerLogModel.getDataNine());

            String lb = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.getJSONObject(i);
                // optString returns an empty string for a missing key, so an object with no
                // "value" key is skipped by the blank test below.
                String labelTrans = AppUtils.translateLabel(activity, jObj.optString("label"));
                // The value is first truncated by truncateDecimal and then formatted for the
                // activity's locale.
                String  value = AppUtils.formatNumberLocalized(activity, AppUtils.truncateDecimal(jObj.optString("value")));
                if(!value.trim().isEmpty()){
                    lb = lb + labelTrans  + ": " + value + " " +AppUtils.getTrackableFieldValue("Thyroid", i, "unit") + ", ";
                    // Adds the translated label with a leading space and a colon, colored with the
                    // secondary label color.
                    spannableStringBuilder = new SpannableString(
                            TextUtils.concat(
                                    spannableStringBuilder,
                                    AppUtils.buildColoredSpannable(activity, " "+labelTrans + ": ",
                                            "", R.color.app_label_color_secondary)


                            ));
                    // The unit comes from getTrackableFieldValue called with the loop index i.
                    // That index also counts skipped entries, so an entry's position in the array,
                    // not its label, decides which unit it gets. Example: for
                    // [{"label":"A","value":"5"},{"label":"B","value":""}], only " A: 5 " followed
                    // by the unit for index 0 and a newline is added; B is skipped.
                    spannableStringBuilder = new SpannableString(
                            TextUtils.concat(
                                    spannableStringBuilder,
                                    AppUtils.buildColoredSpannable(activity, ( value + " " +  AppUtils.translateLabel(activity, AppUtils.getTrackableFieldValue("Creatinine", i, "unit"))) ,
                                            ",", R.color.app_label_color)
                            ));
                    // Each non-blank field ends with a newline, so every field sits on its own
                    // line above the time suffix.
                    spannableStringBuilder = new SpannableString(TextUtils.concat(spannableStringBuilder,
                            "\n"));

                }


            }

            // Appended once after the loop, even when no field had a value. In that case the label
            // shows only the recorded time, the timezone and the formatted date.
            spannableStringBuilder = new SpannableString(
                    TextUtils.concat(
                            spannableStringBuilder,
                            AppUtils.buildColoredSpannable(activity, "", " @ " + individualTrackerLogModel.getRecordedTimeTimezone() + " " + individualTrackerLogModel.getTimezone() + ", " + AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone())
                                    , R.color.app_label_color_secondary)


                    ));
            wraperSeven.getLblFields().setText(spannableStringBuilder);

        } catch (JSONException e) {
            e.printStackTrace();
            wraperSeven.getLblFields().setText("");
        }

        // The posted-info text is taken from the model, which is given the activity.
        wraperSeven.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(activity));


        // Always cleared in this row type; the recorded time appears inside lblFields instead.
        wraperSeven.getTextViewTime().setText("");


        // The alert icon is shown or hidden on each bind, so a reused view never keeps an earlier
        // state.
        if (individualTrackerLogModel.isValueBreached()) {
            wraperSeven.getImageViewAlert().setVisibility(View.VISIBLE);

        } else {
            wraperSeven.getImageViewAlert().setVisibility(View.GONE);
        }

        // The listener is set even when the icon is hidden. A GONE view receives no clicks, so the
        // dialog opens only while the value is breached.
        wraperSeven.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showValueBreachedDialog(activity);
            }
        });

        // Only the value 1 shows the status icon; any other value hides it but keeps its space.
        if (individualTrackerLogModel.getViewStatus() == 1) {
            wraperSeven.getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            wraperSeven.getTextViewStatus().setVisibility(View.INVISIBLE);
        }


        // A null list and an empty list both hide the base. The click listener is attached only
        // when there is at least one attachment.
        if (individualTrackerLogModel.getAttachments() != null) {
            if (individualTrackerLogModel.getAttachments().size() > 0) {
                getAttachmentBase().setVisibility(View.VISIBLE);
                getAttachmentBase().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The attachment list is read again when the click happens, and only its
                        // first element is opened from this row.
                        Attachments attachments = individualTrackerLogModel.getAttachments().get(0);
                        AppUtils.openTrackerAttachment(attachments, activity,
                                AppUtils.translateLabel(activity, individualTrackerLogModel.getTrackerName()), individualTrackerLogModel.getId());
                    }
                });

            } else {
                getAttachmentBase().setVisibility(View.GONE);
            }
        } else {
            getAttachmentBase().setVisibility(View.GONE);
        }


        // A null or zero-length note hides the comment area and clears the note text.
        if (individualTrackerLogModel.getDataNoteCommentFromDr() == null || individualTrackerLogModel.getDataNoteCommentFromDr().length() == 0) {
            wraperSeven.getTrackerNote().setText("");
            wraperSeven.getCommentFromUserBase().setVisibility(View.GONE);


        } else {
            // A non-empty note shows the comment area with the note text.
            wraperSeven.getCommentFromUserBase().setVisibility(View.VISIBLE);
            wraperSeven.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());

            // Full note only on the detail screen; elsewhere it is cut to one line
            if (!(activity instanceof TrackerDetailViewWithHistory)) {
                wraperSeven.getTrackerNote().setSingleLine(true);
                wraperSeven.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
            } else {
                wraperSeven.getTrackerNote().setSingleLine(false);
            }
        }

        // Inherited from BaseTrackerWraper. It is called last, with the source the log was taken
        // from.
        setIndicator(individualTrackerLogModel.getTakenFrom());
    }

}
