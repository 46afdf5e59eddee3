/*
 * Gives the pain entry screen its date and time picker. It opens RescheduleTimePickerDialog with a
 * transparent window through StringUtils.showDialog and puts the chosen value into dateEditText.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPainTrackerEntry;

public class PainDatePickerListener implements View.OnClickListener {
    public final AddPainTrackerEntry activity;

    public PainDatePickerListener(AddPainTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(activity, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String date, String time) {

                // The chosen time arrives as dd-MM-yyyy HH:mm and is shown as dd/MMM/yyyy hh:mm a,
                // a short month name and 12-hour time with AM or PM.
                activity.dateEditText.setText(AppUtils.reformatDateWithFallback(time, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));

                // The check runs after the text is written, so a future time stays visible in the
                // field while it is flagged with error_text_future_date.
                if (AppUtils.isDateInFuture(time, "dd-MM-yyyy HH:mm")) {
                    activity.dateEditText.setValidateResult(false, activity.getString(R.string.error_text_future_date));
                }
            }
        });
        StringUtils.showDialog(Color.TRANSPARENT, rescheduleDialog.getWindow(), rescheduleDialog);
    }
}
