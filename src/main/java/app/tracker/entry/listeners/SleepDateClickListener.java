/*
 * Opens a date-time picker from the sleep entry screen and writes the picked value into its
 * time-to-bed field. If that time lies in the future, the field is flagged invalid with an error
 * message.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

public class SleepDateClickListener implements View.OnClickListener {

    public final AddSleepTrackerEntry entry;

    public SleepDateClickListener(AddSleepTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
       
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(entry, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String doctorId, String scheduleDate) {

                // The picked value follows "dd-MM-yyyy HH:mm", the pattern the future check also
                // uses. It is displayed as "dd/MMM/yyyy hh:mm a", with a 12-hour clock and am/pm
                // marker.
                String dateSelectedDisplay = AppUtils.reformatDateWithFallback(scheduleDate,
                        "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm");
                entry.timeToBedEditText.setText(dateSelectedDisplay);
                // The error is applied after the text, so the future time stays visible together
                // with its message.
                if (AppUtils.isDateInFuture(scheduleDate, "dd-MM-yyyy HH:mm")) {
                    entry.timeToBedEditText.setValidateResult(false, entry.getString(R.string.error_text_future_date));
                }
            }
        });
        Window window = rescheduleDialog.getWindow();
        StringUtils.showDialog(Color.TRANSPARENT, window, rescheduleDialog);
    }
}
