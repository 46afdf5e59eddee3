/*
 * Shows a date-time picker over the oxygen level entry screen and puts the chosen moment into its
 * dateTimeInput. If the pick is later than now, the input is marked invalid with the future-date
 * message.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import app.ui.handlers.AppUtils;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.util.StringUtils;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;

public class OxygenDatePickerClickListener implements View.OnClickListener {
    public final AddOxygenLevelTrackerEntry entry;

    public OxygenDatePickerClickListener(AddOxygenLevelTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(entry, false, (rescheduleButtonFrom, selectedDate) -> {
            // The dialog hands back a dd-MM-yyyy HH:mm value, which is displayed in the 12-hour
            // dd/MMM/yyyy hh:mm a form.
            entry.dateTimeInput.setText(AppUtils.reformatDateWithFallback(selectedDate, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
            // The same dd-MM-yyyy HH:mm pattern is used for the future check. A present or past
            // pick sets no validation result.
            if (AppUtils.isDateInFuture(selectedDate, "dd-MM-yyyy HH:mm"))
                entry.dateTimeInput.setValidateResult(false, entry.getString(R.string.error_text_future_date));
        });
        Window window = rescheduleDialog.getWindow();
        StringUtils.showDialog(Color.TRANSPARENT, window, rescheduleDialog);
    }
}
