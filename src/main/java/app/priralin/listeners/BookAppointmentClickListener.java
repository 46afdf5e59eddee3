/*
 * Forwards each tap on its view to BookNewVideoAppointment.toggleTimings for the booking screen
 * given at construction, and keeps no state besides that screen reference.
 */
package app.priralin.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

public class BookAppointmentClickListener implements View.OnClickListener {
    public final BookNewVideoAppointment appointment;

    public BookAppointmentClickListener(BookNewVideoAppointment appointment) {
        this.appointment = appointment;}

    @Override
    public void onClick(View v) {
        BookNewVideoAppointment.toggleTimings(appointment);
    }

}
