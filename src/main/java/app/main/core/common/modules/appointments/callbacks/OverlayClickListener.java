/*
 * Click handler for the booking screen: each click builds a new RescheduleTimePickerDialog, stores
 * it on the screen, and writes the picked value into ageEditText, the same field
 * SubmitClickListener later validates and splits into a date and a time.
 */
package app.main.core.common.modules.appointments.callbacks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;

/**
 * Opens the date and time picker over the appointment date field; the picked value is shown in
 * 12-hour form in that field.
 */
public class OverlayClickListener implements View.OnClickListener {
    public final BookNewAppointment appointment;

    public OverlayClickListener(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        // A new dialog replaces whatever timePickerDialog held before, so the screen always refers
        // to the latest picker.
        appointment.timePickerDialog = new RescheduleTimePickerDialog(appointment, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String dateText, String apiDate) {
                // Only apiDate is used, reformatted through the two patterns shown; dateText is
                // ignored.
                appointment.ageEditText.setText(AppUtils.reformatDateWithFallback(apiDate, "dd-MM-yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
            }
        });
        appointment.timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        appointment.timePickerDialog.show();
        // Offer times in 15-minute steps
        appointment.timePickerDialog.setMinuteInterval(15);
    }
}
