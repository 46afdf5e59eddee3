/*
 * Opens a date and time picker dialog for the blood sugar entry screen. It writes the chosen
 * moment into the date field in display form and flags the field as invalid when that moment is in
 * the future.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class DatePickerClickListener implements View.OnClickListener {

    public final AddBloodSugerTrackerEntry entry;

    public DatePickerClickListener(AddBloodSugerTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        RescheduleTimePickerDialog reschedule = new RescheduleTimePickerDialog(entry, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String selectedTime, String selectedDate) {
                // selectedDate arrives as dd-MM-yyyy HH:mm, the same pattern the future check
                // below uses. It is shown in the dd/MMM/yyyy hh:mm a form.
                entry.dateField.setText(AppUtils.reformatDateWithFallback(selectedDate, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
                // The field is updated before the check, so a future moment stays visible but is
                // marked with the future-date error.
                if (AppUtils.isDateInFuture(selectedDate, "dd-MM-yyyy HH:mm")) {
                    entry.dateField.setValidateResult(false, entry.getString(R.string.error_text_future_date));
                }
            }
        });
        // The dialog is shown through StringUtils with a transparent window background.
        StringUtils.showDialog(Color.TRANSPARENT, reschedule.getWindow(), reschedule);
    }
}
