/*
 * Opens the time-picker dialog for a new video appointment. The picked date and time go back to
 * the booking screen through a BookNewVideoAppointmentDateListener.
 */
package app.priralin.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

import app.consultation.dialog.RescheduleTimePickerDialog;

public class ShowPickerClickListener implements View.OnClickListener {
    public final BookNewVideoAppointment appointment;

    public ShowPickerClickListener(BookNewVideoAppointment appointment) {
        this.appointment = appointment;}

    @Override
    public void onClick(View v) {
        // A fresh dialog and listener are built on every click, so no picker state carries over
        // between openings.
        RescheduleTimePickerDialog dialog = new RescheduleTimePickerDialog(appointment, false,
                new BookNewVideoAppointmentDateListener(appointment));
        Window window = dialog.getWindow();
        // The window background is set transparent before show(), so only the dialog's own layout
        // is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        // Offer times in 15-minute steps
        dialog.setMinuteInterval(15);
    }
}
