/*
 * Opens the activity's time dialog on click and writes the chosen time into takenAtField.
 */
package app.tracker.entry.listeners;

import android.view.View;
import android.widget.TimePicker;

import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarTimePickerListener implements View.OnClickListener {
    public final AddBloodSugerTrackerEntry activity;

    public BloodSugarTimePickerListener(AddBloodSugerTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimeDialog(new BaseActivity.TimeSetListiner() {
            @Override
            public void onTimeReceive(TimePicker view, int hourOfDay, int minute) {

                // Hour and minute are joined without padding, so 14 and 5 give "14:5". That string
                // is read with the 24-hour HH:mm pattern and rewritten in the 12-hour hh:mm a
                // pattern, which is 02:05 PM.
                activity.takenAtField.setText(AppUtils.reformatDateWithFallback(hourOfDay + ":" + minute, "hh:mm a", "HH:mm"));
            }
        });
    }
}
