/*
 * Holds a compact row with a data text and a time text, and binds a log to it. When the log
 * carries a non-blank note entry type, setTypeThirty also tints the row background by that type.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class WraperThirty {
    public View rowBase;
    public MediumTextViewSecondary textViewData;
    public MediumTextViewSecondary textViewTime;

    public WraperThirty(View convertView){
        // The row root is stored directly, without a setter; it is the view whose background gets
        // tinted.
        rowBase =convertView.findViewById(R.id.rowBase);
        setTextViewData(convertView.findViewById(R.id.textViewData));
        setTextViewTime(convertView.findViewById(R.id.textViewTime));
    }

    public View getRowBase() {
        return rowBase;
    }

    public MediumTextViewSecondary getTextViewData() {
        return textViewData;
    }

    public MediumTextViewSecondary getTextViewTime() {
        return textViewTime;
    }

    public void setTextViewData(MediumTextViewSecondary textViewData) {
        this.textViewData = textViewData;
    }

    public void setTextViewTime(MediumTextViewSecondary textViewTime) {
        this.textViewTime = textViewTime;
    }

    public void setTypeThirty(WraperThirty mViewWraper, final IndividualTrackerLogModel trackerLog, final BaseActivity ctx) {

        mViewWraper.getTextViewData().setText(trackerLog.getData());
        // The time line is "@ " plus the added date, so an added date string X shows as "@ X".
        mViewWraper.getTextViewTime().setText(new StringBuilder("@ ").append(trackerLog.getAddedDate()).toString());

        // A null or blank entry type leaves the row background untouched.
        if(trackerLog.getNoteEntryType()!=null && !trackerLog.getNoteEntryType().trim().isEmpty())
        {
            // The default colour is the renewed one, so any type other than "3" or "4" still gets
            // it.
            int colorId = R.color.tracker_log_subscription_note_renewed;

            switch (trackerLog.getNoteEntryType()) {
                case "3":
                    colorId = R.color.tracker_log_subscription_note_renewed;
                    break;
                case "4":
                    colorId = R.color.tracker_log_subscription_note_expired;
                    break;
            }

            // The colour resource is resolved through the row view's own context.
            getRowBase().setBackgroundColor(AppUtils.getColor(getRowBase().getContext(), colorId));
        }
    }
}
