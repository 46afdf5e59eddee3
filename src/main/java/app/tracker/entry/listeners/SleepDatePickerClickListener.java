/*
 * Opens a date-time picker for the sleep entry screen and writes the chosen moment into its
 * dateTimeInput. If the moment lies in the future, the input is flagged invalid with the
 * future-date message.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import app.ui.handlers.AppUtils;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.util.StringUtils;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

public class SleepDatePickerClickListener implements View.OnClickListener {
    public final AddSleepTrackerEntry entry;

    public SleepDatePickerClickListener(AddSleepTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(entry, false, (rescheduleButtonFrom, selectedDate) -> {
            // The dialog's dd-MM-yyyy HH:mm value is shown as dd/MMM/yyyy hh:mm a, a 12-hour form
            // with a month abbreviation.
            entry.dateTimeInput.setText(AppUtils.reformatDateWithFallback(selectedDate, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
            // Only a future pick marks the input; past or present picks set no validation result
            // here.
            if (AppUtils.isDateInFuture(selectedDate, "dd-MM-yyyy HH:mm"))
                entry.dateTimeInput.setValidateResult(false, entry.getString(R.string.error_text_future_date));
        });
        Window window = rescheduleDialog.getWindow();
        StringUtils.showDialog(Color.TRANSPARENT, window, rescheduleDialog);
    }
}
