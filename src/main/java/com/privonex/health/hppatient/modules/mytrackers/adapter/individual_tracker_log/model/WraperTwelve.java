/*
 * Binds a subtitle row: the holder keeps the subtitle view, and setTypeTwelveView sets its text
 * from the model's title and sets its colour.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.SubTitleTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class WraperTwelve {
    public SubTitleTextView textViewSubTitle;

    public WraperTwelve(View view) {
        setTextViewSubTitle(view.findViewById(R.id.textViewSubTitle));
    }

    public SubTitleTextView getTextViewSubTitle() {
        return this.textViewSubTitle;
    }

    public void setTextViewSubTitle(SubTitleTextView subTitleTextView) {
        this.textViewSubTitle = subTitleTextView;
    }

    public void setTypeTwelveView(WraperTwelve wraperTwelve, IndividualTrackerLogModel individualTrackerLogModel, BaseActivity baseActivity) {
        wraperTwelve.getTextViewSubTitle().setText(individualTrackerLogModel.getTitle());
        // The colour is set on every bind rather than only in the layout, so a recycled view
        // always ends up with the tertiary label colour. It is read through the activity's
        // resources.
        wraperTwelve.getTextViewSubTitle().setTextColor(baseActivity.getResources().getColor(R.color.app_label_color_tertiary));
    }
}
