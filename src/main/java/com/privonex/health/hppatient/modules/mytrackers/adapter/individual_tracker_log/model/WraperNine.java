/*
 * Binds one tracker log entry, read through IndividualTrackerLogModel, to the views of a list row,
 * looking up its labels and units under the "Thyroid" tracker key. The constructor finds every
 * child view by id, stores each through its setter, and loads the format string that getFields
 * later fills. setTypeNineView must run after construction: it writes the eight readings, shows or
 * hides each reading's container, and builds the summary label. It then sets the posted info, read
 * status, attachment link and doctor comment, and hands the entry's source to the inherited
 * indicator. The summary label is first set from getFields as HTML and then replaced by a styled
 * text built from the JSON in getDataNine; the HTML version stays only if that JSON fails to
 * parse.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.handlers.AppUtils;
import app.util.StringUtils;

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
 * Thyroid TrackerView
 */
public class WraperNine extends BaseTrackerWraper {

    public SmallTextView textViewReadingTypeFive;
    public MediumTextView textViewReadingFive;
    public SmallTextView textViewReadingTypeOne; //TSH
    public MediumTextView textViewReadingOne;
    public ImageView imageViewAlert;
    public LinearLayout linearLayoutEight;
    public SmallTextView textViewReadingTypeTwo;
    public MediumTextView textViewReadingTwo;
    public LinearLayout linearLayoutOne;
    public SmallTextView textViewReadingTypeThree;
    public MediumTextView textViewReadingThree;
    public LinearLayout linearLayoutTwo;
    public SmallTextView textViewReadingTypeFour;
    public MediumTextView textViewReadingFour;
    public LinearLayout linearLayoutThree;
    public SmallTextView textViewTime;
    public SmallTextView textViewBaseText;
    public MediumTextViewSecondary textViewTitle;
    public LinearLayout linearLayoutFour;
    public SmallTextView textViewReadingTypeSix;
    public MediumTextView textViewReadingSix;
    public LinearLayout linearLayoutFive;
    public SmallTextView textViewReadingTypeSeven;
    public MediumTextView textViewReadingSeven;
    public LinearLayout linearLayoutSix;
    public SmallTextView textViewReadingTypeEight;
    public MediumTextView textViewReadingEight;
    public LinearLayout linearLayoutSeven;
    /**
     * Despite its name this is an image view; setTypeNineView shows it only when the entry's view
     * status is 1.
     */
    public ImageViewBase textViewStatus;
    public RelativeLayout commentFromUserBase;
    public ImageView imageViewArrow;
    public SmallTextView trackerNote;
    public View grayBaseLine;
    public RelativeLayout attachmentBase;
    /**
     * Target of the one-line summary: readings joined with the recorded time, timezone and date.
     */
    public TextViewBase lblFields;
    /**
     * Format string loaded once per holder in the constructor; getFields calls String.format with
     * two arguments, a label (possibly prefixed by a separator) and a trimmed value.
     */
    private String TEMPLATE;
    /**
     * Receives the image resource that the model supplies for the tracker type on each bind.
     */
    public ImageView trackerTypeImage;

    /**
     * Resolves every child view once so binding needs no lookups; findViewById returns null for an
     * id missing from the layout, and setTypeNineView dereferences these views without checks.
     */
    public WraperNine(View itemView) {
        super(itemView);

        setLinearLayoutEight(itemView.findViewById(R.id.linearLayoutEight));
        setLinearLayoutSeven(itemView.findViewById(R.id.linearLayoutSeven));
        setLinearLayoutSix(itemView.findViewById(R.id.linearLayoutSix));
        setLinearLayoutFive(itemView.findViewById(R.id.linearLayoutFive));
        setLinearLayoutFour(itemView.findViewById(R.id.linearLayoutFour));
        setLinearLayoutThree(itemView.findViewById(R.id.linearLayoutThree));
        setLinearLayoutTwo(itemView.findViewById(R.id.linearLayoutTwo));
        setLinearLayoutOne(itemView.findViewById(R.id.linearLayoutOne));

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

        setTextViewReadingTypeSix(itemView.findViewById(R.id.textViewReadingTypeSix));
        setTextViewReadingSix(itemView.findViewById(R.id.textViewReadingSix));
        setTextViewReadingTypeSeven(itemView.findViewById(R.id.textViewReadingTypeSeven));
        setTextViewReadingSeven(itemView.findViewById(R.id.textViewReadingSeven));
        setTextViewReadingTypeEight(itemView.findViewById(R.id.textViewReadingTypeEight));
        setTextViewReadingEight(itemView.findViewById(R.id.textViewReadingEight));

        setTextViewStatus(itemView.findViewById(R.id.textViewStatus));
        setCommentFromUserBase(itemView.findViewById(R.id.commentFromUserBase));
        setImageViewArrow(itemView.findViewById(R.id.imageViewArrow));
        setGrayBaseLine(itemView.findViewById(R.id.grayBaseLine));
        setAttachmentBase(itemView.findViewById(R.id.attachmentBase));
        // Assigned directly because this field has no setter, unlike the other views.
        lblFields=itemView.findViewById(R.id.lblFields);
        // Read from the item view's context so it follows the app's current locale resources;
        // getFields depends on this being set before it runs.
        TEMPLATE=itemView.getContext().getString(R.string.thyroid_tracker_log_fields_template);
        setImageViewAlert(itemView.findViewById(R.id.imageViewAlert));
        setTrackerTypeImage(itemView.findViewById(R.id.trackerTypeImage));
        setTrackerNote(itemView.findViewById(R.id.trackerNote));
    }

    /**
     * Appends one formatted piece per non-blank reading, in fixed order one to eight, each with
     * its label looked up by field name. Every getter is trimmed, so each must return a non-null
     * string.
     */
    private String getFields(IndividualTrackerLogModel trackerLogModel){
        String summary ="";
        // The first piece never gets a separator because summary is still empty here.
        if(!trackerLogModel.getData().trim().isEmpty()){
            summary=StringUtils.createBuilder(summary).append(String.format(TEMPLATE,AppUtils.getTrackableFieldValueByName("Thyroid","TSH","label"),trackerLogModel.getData().trim())).toString();
        }
        if(!trackerLogModel.getDataTwo().trim().isEmpty()){
            // The ", " separator is added to the label argument, not to summary, so it lands
            // wherever TEMPLATE places its first placeholder. Example: reading one blank and
            // reading two "7.2" gives no separator here, since summary is still empty.
            summary=StringUtils.createBuilder(summary).append(String.format(TEMPLATE,(summary.trim().isEmpty()?"":", ")+AppUtils.getTrackableFieldValueByName("Thyroid","TotalT4","label"),trackerLogModel.getDataTwo().trim())).toString();
        }
        if(!trackerLogModel.getDataThree().trim().isEmpty()){
            summary=StringUtils.createBuilder(summary).append(String.format(TEMPLATE,(summary.trim().isEmpty()?"":", ")+AppUtils.getTrackableFieldValueByName("Thyroid","FreeT4","label"),trackerLogModel.getDataThree().trim())).toString();
        }
        if(!trackerLogModel.getDataFour().trim().isEmpty()){
            summary=StringUtils.createBuilder(summary).append(String.format(TEMPLATE,(summary.trim().isEmpty()?"":", ")+AppUtils.getTrackableFieldValueByName("Thyroid","TotalT3","label"),trackerLogModel.getDataFour().trim())).toString();
        }
        if(!trackerLogModel.getDataFive().trim().isEmpty()){
            summary=StringUtils.createBuilder(summary).append(String.format(TEMPLATE,(summary.trim().isEmpty()?"":", ")+AppUtils.getTrackableFieldValueByName("Thyroid","FreeT3","label"),trackerLogModel.getDataFive().trim())).toString();
        }
        if(!trackerLogModel.getDataSix().trim().isEmpty()){
            summary=StringUtils.createBuilder(summary).append(String.format(TEMPLATE,(summary.trim().isEmpty()?"":", ")+AppUtils.getTrackableFieldValueByName("Thyroid","Thyroglobulin","label"),trackerLogModel.getDataSix().trim())).toString();
        }
        if(!trackerLogModel.getDataSeven().trim().isEmpty()){
            // Readings seven and eight use the field's "shortForm" entry instead of "label" for
            // their name.
            summary=StringUtils.createBuilder(summary).append(String.format(TEMPLATE,(summary.trim().isEmpty()?"":", ")+AppUtils.getTrackableFieldValueByName("Thyroid","AntiThyroglobulinantibody","shortForm"),trackerLogModel.getDataSeven().trim())).toString();
        }
        if(!trackerLogModel.getDataEight().trim().isEmpty()){
            // The condition is written the other way round from the lines above but picks the same
            // case: a separator only when something is already in summary.
            summary=StringUtils.createBuilder(summary).append(String.format(TEMPLATE,(!summary.trim().isEmpty()?", ":"")+AppUtils.getTrackableFieldValueByName("Thyroid","ThyroidPeroxidaseAntibodies","shortForm"),trackerLogModel.getDataEight().trim())).toString();
        }

        // Returns an empty string when all eight readings are blank or whitespace.
        return  summary;
    }

    /**
     * The getters and setters below only read or replace view references; replacing one after
     * construction changes which view setTypeNineView writes to.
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

    public LinearLayout getLinearLayoutEight() {
        return linearLayoutEight;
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

    public LinearLayout getLinearLayoutSeven() {
        return linearLayoutSeven;
    }

    public LinearLayout getLinearLayoutSix() {
        return linearLayoutSix;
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

    public MediumTextView getTextViewReadingEight() {
        return textViewReadingEight;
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

    public MediumTextView getTextViewReadingSeven() {
        return textViewReadingSeven;
    }

    public MediumTextView getTextViewReadingSix() {
        return textViewReadingSix;
    }

    public MediumTextView getTextViewReadingThree() {
        return textViewReadingThree;
    }

    public MediumTextView getTextViewReadingTwo() {
        return textViewReadingTwo;
    }

    public SmallTextView getTextViewReadingTypeEight() {
        return textViewReadingTypeEight;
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

    public SmallTextView getTextViewReadingTypeSeven() {
        return textViewReadingTypeSeven;
    }

    public SmallTextView getTextViewReadingTypeSix() {
        return textViewReadingTypeSix;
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
     * Setters are used by the constructor to store each found view; they do no validation.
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

    public void setLinearLayoutEight(LinearLayout linearLayoutEight) {
        this.linearLayoutEight = linearLayoutEight;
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

    public void setLinearLayoutSeven(LinearLayout linearLayoutSeven) {
        this.linearLayoutSeven = linearLayoutSeven;
    }

    public void setLinearLayoutSix(LinearLayout linearLayoutSix) {
        this.linearLayoutSix = linearLayoutSix;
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

    public void setTextViewReadingEight(MediumTextView textViewReadingEight) {
        this.textViewReadingEight = textViewReadingEight;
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

    public void setTextViewReadingSeven(MediumTextView textViewReadingSeven) {
        this.textViewReadingSeven = textViewReadingSeven;
    }

    public void setTextViewReadingSix(MediumTextView textViewReadingSix) {
        this.textViewReadingSix = textViewReadingSix;
    }

    public void setTextViewReadingThree(MediumTextView textViewReadingThree) {
        this.textViewReadingThree = textViewReadingThree;
    }

    public void setTextViewReadingTwo(MediumTextView textViewReadingTwo) {
        this.textViewReadingTwo = textViewReadingTwo;
    }

    public void setTextViewReadingTypeEight(SmallTextView textViewReadingTypeEight) {
        this.textViewReadingTypeEight = textViewReadingTypeEight;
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

    public void setTextViewReadingTypeSeven(SmallTextView textViewReadingTypeSeven) {
        this.textViewReadingTypeSeven = textViewReadingTypeSeven;
    }

    public void setTextViewReadingTypeSix(SmallTextView textViewReadingTypeSix) {
        this.textViewReadingTypeSix = textViewReadingTypeSix;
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
     * Text, alert, status and comment are written through wraperNine, while reading containers and
     * the attachment area are read from this instance. Passing the holder itself keeps all updates
     * on one row.
     */
    public void setTypeNineView(final WraperNine wraperNine, final IndividualTrackerLogModel individualTrackerLogModel, final BaseActivity activity) {

        wraperNine.getTextViewTitle().setText(AppUtils.translateLabel(activity,individualTrackerLogModel.getTrackerName()));

        // Raw values are shown untrimmed; only the container visibility below looks at the trimmed
        // value.
        wraperNine.getTextViewReadingOne().setText(individualTrackerLogModel.getData());
        wraperNine.getTextViewReadingTwo().setText(individualTrackerLogModel.getDataTwo());
        wraperNine.getTextViewReadingThree().setText(individualTrackerLogModel.getDataThree());
        wraperNine.getTextViewReadingFour().setText(individualTrackerLogModel.getDataFour());
        wraperNine.getTextViewReadingFive().setText(individualTrackerLogModel.getDataFive());
        wraperNine.getTextViewReadingSix().setText(individualTrackerLogModel.getDataSix());
        wraperNine.getTextViewReadingSeven().setText(individualTrackerLogModel.getDataSeven());
        wraperNine.getTextViewReadingEight().setText(individualTrackerLogModel.getDataEight());

        // Both branches set visibility explicitly so a holder bound again for another entry does
        // not keep the previous entry's alert state.
        if (individualTrackerLogModel.isValueBreached()) {
            wraperNine.getImageViewAlert().setVisibility(View.VISIBLE);
        } else {
            wraperNine.getImageViewAlert().setVisibility(View.GONE);
        }

        // The listener is attached even when the icon is gone; a gone view receives no clicks, so
        // it only acts for breached values.
        wraperNine.getImageViewAlert().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showValueBreachedDialog(activity);
            }
        });

        // A value of only whitespace counts as empty and hides its container, matching the blank
        // test in getFields.
        if (individualTrackerLogModel.getData().trim().length() == 0) {
            getLinearLayoutOne().setVisibility(View.GONE);
        } else {
            getLinearLayoutOne().setVisibility(View.VISIBLE);
        }

        if (individualTrackerLogModel.getDataTwo().trim().length() == 0) {
            getLinearLayoutTwo().setVisibility(View.GONE);
        } else {
            getLinearLayoutTwo().setVisibility(View.VISIBLE);
        }

        if (individualTrackerLogModel.getDataThree().trim().length() == 0) {
            getLinearLayoutThree().setVisibility(View.GONE);
        } else {
            getLinearLayoutThree().setVisibility(View.VISIBLE);
        }

        if (individualTrackerLogModel.getDataFour().trim().length() == 0) {
            getLinearLayoutFour().setVisibility(View.GONE);
        } else {
            getLinearLayoutFour().setVisibility(View.VISIBLE);
        }

        if (individualTrackerLogModel.getDataFive().trim().length() == 0) {
            getLinearLayoutFive().setVisibility(View.GONE);
        } else {
            getLinearLayoutFive().setVisibility(View.VISIBLE);
        }

        if (individualTrackerLogModel.getDataSix().trim().length() == 0) {
            getLinearLayoutSix().setVisibility(View.GONE);
        } else {
            getLinearLayoutSix().setVisibility(View.VISIBLE);
        }

        if (individualTrackerLogModel.getDataSeven().trim().length() == 0) {
            getLinearLayoutSeven().setVisibility(View.GONE);
        } else {
            getLinearLayoutSeven().setVisibility(View.VISIBLE);
        }

        if (individualTrackerLogModel.getDataEight().trim().length() == 0) {
            getLinearLayoutEight().setVisibility(View.GONE);
        } else {
            getLinearLayoutEight().setVisibility(View.VISIBLE);
        }
        // Set on each bind, so a reused row always shows the current entry's type image.
        wraperNine.getTrackerTypeImage().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());



        // Joins the getFields summary and the recorded time, timezone and formatted date with " @
        // "; this string is parsed as HTML on the next line.
        String cond=StringUtils.builderWithSeparator(getFields(individualTrackerLogModel)," @ ").append(individualTrackerLogModel.getRecordedTimeTimezone())
                .append(" ")
                .append(individualTrackerLogModel.getTimezone())
                .append(", ")
                .append(AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone()))
                .toString();
        wraperNine.getLblFields().setText(Html.fromHtml(cond));
        // Starts empty and is rebuilt after each concatenation, because TextUtils.concat returns a
        // CharSequence that keeps spans and the code stores it back as a SpannableString.
        SpannableString typeNewFieldStr = new SpannableString("");
        try {
            // getDataNine is expected to hold a JSON array of objects with "label" and "value"; if
            // parsing throws, the catch below leaves the HTML summary in place.
            JSONArray array= new JSONArray(individualTrackerLogModel.getDataNine());
            for (int i=0;i<array.length();i++){
                JSONObject object=array.getJSONObject(i);
                String label=AppUtils.translateLabel(activity,object.optString("label"));
                // The value is truncated first and then formatted for the activity's locale; a
                // missing "value" key gives an empty string through optString.
                String value=AppUtils.formatNumberLocalized(activity, AppUtils.truncateDecimal(object.optString("value")));
                // Entries with a blank value are skipped, but the loop index still advances, so
                // the unit lookup below uses the entry's array position. Example: if entry 0 is
                // blank, entry 1 still gets the unit stored at position 1.
                if(!value.trim().isEmpty()) {
                    // Adds the translated label with a leading space and trailing ": " in the
                    // secondary label color.
                    typeNewFieldStr = new SpannableString(TextUtils.concat(typeNewFieldStr,AppUtils.buildColoredSpannable(activity," "+label + ": ",
                            "",
                            R.color.app_label_color_secondary)));
                    // Adds the value and its translated unit, taken from the "Thyroid" field at
                    // index i, with "," passed as the second text argument and the primary label
                    // color.
                    typeNewFieldStr = new SpannableString(TextUtils.concat(typeNewFieldStr, AppUtils.buildColoredSpannable(activity, value+" "+AppUtils.translateLabel(activity,AppUtils.getTrackableFieldValue("Thyroid",i,"unit")),
                            ",",
                            R.color.app_label_color)));
                    // Each shown entry ends its line here, so the timestamp added next begins on
                    // its own line; when no entry is shown, the text is only the timestamp.
                    typeNewFieldStr = new SpannableString(TextUtils.concat(typeNewFieldStr, "\n"));
                }
            }
            // Appends " @ time timezone, date" in the secondary color, the same tail as the HTML
            // fallback, so both versions end with when the reading was recorded.
            typeNewFieldStr = new SpannableString(TextUtils.concat(typeNewFieldStr, AppUtils.buildColoredSpannable(activity, "",
                    " @ "+individualTrackerLogModel.getRecordedTimeTimezone()
                            +" "
                            +individualTrackerLogModel.getTimezone()
                            +", "
                            +AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone()),
                    R.color.app_label_color_secondary)));
            wraperNine.getLblFields().setText(typeNewFieldStr);
        } catch (JSONException e) {
            // The exception is only logged, so the row still shows the summary set before the try
            // block.
            e.printStackTrace();
        }

        wraperNine.getTextViewBaseText().setText(individualTrackerLogModel.getPostedInfo(activity));
        // Cleared because the recorded time is already part of the summary label.
        wraperNine.getTextViewTime().setText("");


        // Only the exact value 1 shows the status icon; any other value hides it while keeping its
        // space, since INVISIBLE still takes part in layout.
        if (individualTrackerLogModel.getViewStatus() == 1) {
            wraperNine.getTextViewStatus().setVisibility(View.VISIBLE);
        } else {
            wraperNine.getTextViewStatus().setVisibility(View.INVISIBLE);
        }


        // A null list and an empty list are handled alike and both hide the attachment area.
        if (individualTrackerLogModel.getAttachments() != null) {
            if (individualTrackerLogModel.getAttachments().size() > 0) {
                getAttachmentBase().setVisibility(View.VISIBLE);
                // The listener captures the model, so a click opens the first attachment of the
                // entry bound at that time, titled with the translated tracker name and tagged
                // with the entry id.
                getAttachmentBase().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.openTrackerAttachment(individualTrackerLogModel.getAttachments().get(0), activity, AppUtils.translateLabel(activity,individualTrackerLogModel.getTrackerName()), individualTrackerLogModel.getId());
                    }
                });
            } else {
                getAttachmentBase().setVisibility(View.GONE);
            }
        } else {
            getAttachmentBase().setVisibility(View.GONE);
        }

        // The comment block is shown only for a non-null, non-empty note; a note of only spaces
        // still counts as present here, unlike the readings.
        if (individualTrackerLogModel.getDataNoteCommentFromDr() != null
                && individualTrackerLogModel.getDataNoteCommentFromDr().length() != 0) {
            wraperNine.getCommentFromUserBase().setVisibility(View.VISIBLE);
            wraperNine.getTrackerNote().setText(individualTrackerLogModel.getDataNoteCommentFromDr());
            // Inside TrackerDetailViewWithHistory the note may wrap over several lines; on any
            // other screen it is cut to one line ending in an ellipsis.
            if (!(activity instanceof TrackerDetailViewWithHistory)) {
                wraperNine.getTrackerNote().setSingleLine(true);
                wraperNine.getTrackerNote().setEllipsize(TextUtils.TruncateAt.END);
            } else {
                wraperNine.getTrackerNote().setSingleLine(false);
            }

        } else {
            // Clearing the text as well as hiding the block stops a reused row from keeping the
            // previous entry's note.
            wraperNine.getTrackerNote().setText("");
            wraperNine.getCommentFromUserBase().setVisibility(View.GONE);
        }

        // Last step: passes the entry's takenFrom value to the inherited setIndicator.
        setIndicator(individualTrackerLogModel.getTakenFrom());
    }
}
