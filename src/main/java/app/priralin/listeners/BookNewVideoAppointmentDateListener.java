/*
 * Checks a date and time picked in the reschedule picker and either rejects it with a toast or
 * writes it into the booking screen's ageInput field.
 */
package app.priralin.listeners;

import android.text.format.DateUtils;
import android.widget.Toast;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

public class BookNewVideoAppointmentDateListener implements RescheduleTimePickerDialog.RescheduleListener {
    public final BookNewVideoAppointment appointment;

    public BookNewVideoAppointmentDateListener(BookNewVideoAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onReschedule(String dateText, String apiDate) {

        long currentTime = Long.parseLong(AppUtils.getCurrentMillisString());
        long selectedTime = Long.parseLong(AppUtils.parseDateToMillisString(apiDate, "dd-MM-yyyy HH:mm"));
        // in milliseconds
        long facingTime = currentTime - selectedTime;

        // Only a choice a full day or more in the past is rejected. Example: at noon on the 10th,
        // 11:00 on the 9th is 25 hours back and shows the toast; 13:00 on the 9th is 23 hours back
        // and is accepted.
        if (facingTime > 0 && (facingTime / DateUtils.DAY_IN_MILLIS >= 1)) {
            AppUtils.showCustomToast(appointment, appointment.getResources().getString(R.string.day_before_yesterday), Toast.LENGTH_SHORT);
        } else {
            // The accepted value is shown in 12-hour form with AM/PM, with the 24-hour pattern
            // given as the input format.
            appointment.ageInput.setText(AppUtils.reformatDateWithFallback(apiDate, "dd-MM-yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
        }

    }
}
