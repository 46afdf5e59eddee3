package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

/**
 * Row holder for a tracker log entry of view type 1, a single reading shown as value, unit and
 * time. It holds the same views as type 5 and binds them the same way, but for the reading.
 */
public class WraperOne extends WraperFive {

    public WraperOne(View v) {
        super(v);
    }

    /**
     * Binds the holder passed in, not this instance.
     */
    public void setTypeOneView(WraperOne one, IndividualTrackerLogModel individualTrackerLogModel, BaseActivity activity) {
        // Runs first so the reading, unit and time set below are the last text written to those
        // views.
        setTypeFiveView(one, individualTrackerLogModel, activity);
        // Value, unit and time each get their own view, e.g. "120/80", "mmHg" and "10:30 IST, "
        // followed by the formatted date.
        one.getTextViewReading().setText(individualTrackerLogModel.getData());
        // Only the unit goes through translateLabel; the reading is shown exactly as stored.
        one.getTextViewReadingUnit().setText(AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()));
        one.getTextViewTime().setText(new StringBuilder().append(individualTrackerLogModel.getRecordedTimeTimezone()).append(" ").append(individualTrackerLogModel.getTimezone()).append(", ").append(AppUtils.formatDateDisplay(individualTrackerLogModel.getRecordedDateTimezone())).toString());
    }
}
