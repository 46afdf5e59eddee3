/*
 * Binds a date header row: setTypeThreeView writes a single date into the title view found at
 * construction.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class WraperThree {
    public MediumTextViewSecondary textViewDateTitle;

    public WraperThree(View view) {
        setTextViewDateTitle(view.findViewById(R.id.textViewDateTitle));
    }

    public MediumTextViewSecondary getTextViewDateTitle() {
        return this.textViewDateTitle;
    }

    public void setTextViewDateTitle(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewDateTitle = mediumTextViewSecondary;
    }

    public void setTypeThreeView(WraperThree wraperThree, IndividualTrackerLogModel individualTrackerLogModel, BaseActivity baseActivity) {
        // A non-null recorded date is formatted with the pattern dd MMM, yyyy (two-digit day,
        // short month name, comma, four-digit year). Otherwise the model's ready-made typeThree
        // date string is shown as it is.
        wraperThree.getTextViewDateTitle().setText(individualTrackerLogModel.getRecordedDate() != null ? AppUtils.formatTimestamp(individualTrackerLogModel.getRecordedDate(), "dd MMM, yyyy") : individualTrackerLogModel.getTypeThreeDateString());
    }
}
