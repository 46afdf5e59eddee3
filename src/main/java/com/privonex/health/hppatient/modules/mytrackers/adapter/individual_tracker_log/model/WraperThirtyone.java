/*
 * Binds one log row for a tracker reading that is missing, and lets the user open that tracker's
 * entry screen to fill it in. The constructor looks up the five row views once from an inflated
 * row. On each bind, setTypeThirtyone fills in the tracker name, a fixed missing-reading note, the
 * time label and the icon, and attaches the add-icon click handler. That handler builds an Intent
 * from the model's fields and starts the activity for a result, so the outcome comes back to
 * baseActivity.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.util.ResourceUtils;
import app.util.StringUtils;
import trackers.intent.TrackerIntentFactory;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class WraperThirtyone {
    public ImageView imageViewAddIcon;
    public ImageView imageViewIcon;
    public MediumTextViewSecondary textViewData;
    public MediumTextViewSecondary textViewNote;
    public MediumTextViewSecondary textViewTime;

    /**
     * Each id must exist in the given view; findViewById returns null for a missing one, and the
     * matching setText in setTypeThirtyone would then throw.
     */
    public WraperThirtyone(View view) {
        setTextViewData(view.findViewById(R.id.textViewData));
        setTextViewTime(view.findViewById(R.id.textViewTime));
        setImageViewIcon(view.findViewById(R.id.imageViewIcon));
        setImageViewAddIcon(view.findViewById(R.id.imageViewAddIcon));
        setTextViewNote(view.findViewById(R.id.textViewNote));
    }

    public ImageView getImageViewAddIcon() {
        return this.imageViewAddIcon;
    }

    public ImageView getImageViewIcon() {
        return this.imageViewIcon;
    }

    public MediumTextViewSecondary getTextViewData() {
        return this.textViewData;
    }

    public MediumTextViewSecondary getTextViewNote() {
        return this.textViewNote;
    }

    public MediumTextViewSecondary getTextViewTime() {
        return this.textViewTime;
    }

    /**
     * The text and icon views come from the wraperThirtyone argument, but the click listener goes
     * on this instance's add icon, so callers should pass the same holder as both receiver and
     * argument.
     */
    public void setTypeThirtyone(WraperThirtyone wraperThirtyone, final IndividualTrackerLogModel individualTrackerLogModel, final BaseActivity baseActivity) {
        wraperThirtyone.getTextViewData().setText(individualTrackerLogModel.getTrackerName());
        wraperThirtyone.getTextViewNote().setText(baseActivity.getString(R.string.Tracker_reading_missing));
        MediumTextViewSecondary textViewTime = wraperThirtyone.getTextViewTime();
        // The label is the recorded time, a space, the timezone, a comma and a space, then the
        // recorded date, appended in that order after the builder's starting text.
        StringBuilder timeText = StringUtils.createBuilder("@ ");
        timeText.append(individualTrackerLogModel.getRecordedTimeTimezone());
        timeText.append(" ");
        timeText.append(individualTrackerLogModel.getTimezone());
        timeText.append(", ");
        timeText.append(individualTrackerLogModel.getRecordedDateTimezone());
        textViewTime.setText(timeText.toString());
        wraperThirtyone.getImageViewIcon().setImageResource(individualTrackerLogModel.getTrackerTypeImageRes());

        // The listener is replaced on every bind, so a recycled row always launches for the model
        // it was last bound to.
        getImageViewAddIcon().setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The tracker type is derived from the tracker name, and TrackerIntentFactory
                // picks the target screen for that type; the name itself is also sent as TYPE.
                Intent intentFor = new TrackerIntentFactory(baseActivity).intentFor(ResourceUtils.getTrackerType(individualTrackerLogModel.getTrackerName()));
                intentFor.putExtra("TYPE", individualTrackerLogModel.getTrackerName());
                intentFor.putExtra("TRACKER_ID", individualTrackerLogModel.getTrackableId());
                intentFor.putExtra("HAS_ATTACHMENT", individualTrackerLogModel.getHasAttachment());
                intentFor.putExtra("MONITORING_PACKAGE_ID", individualTrackerLogModel.getPackageId());
                // ADD_MISSED_ENTRY and the two extras after it carry this missed slot's date-time
                // and log id to the opened screen.
                intentFor.putExtra("ADD_MISSED_ENTRY", true);
                StringBuilder dateTime = new StringBuilder();
                // appends the recorded date followed by the separator
                StringUtils.appendRecordedDateTimezone(individualTrackerLogModel, dateTime, " ");
                dateTime.append(individualTrackerLogModel.getRecordedTimeTimezone());
                // The value is the date, a space, then the time, which is the reverse of the order
                // used in the on-screen label.
                intentFor.putExtra("ADD_MISSED_ENTRY_DATE_TIME", dateTime.toString());
                intentFor.putExtra("ADD_MISSED_ENTRY_ID", individualTrackerLogModel.getId());
                try {
                    // The result returns to baseActivity's onActivityResult with request code
                    // 1992; an exception from the launch is printed and the tap has no other
                    // effect.
                    baseActivity.startActivityForResult(intentFor, 1992);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setImageViewAddIcon(ImageView imageView) {
        this.imageViewAddIcon = imageView;
    }

    public void setImageViewIcon(ImageView imageView) {
        this.imageViewIcon = imageView;
    }

    public void setTextViewData(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewData = mediumTextViewSecondary;
    }

    public void setTextViewNote(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewNote = mediumTextViewSecondary;
    }

    public void setTextViewTime(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewTime = mediumTextViewSecondary;
    }
}
