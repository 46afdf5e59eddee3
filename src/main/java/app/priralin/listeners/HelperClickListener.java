/*
 * Sends each click on its view to BookNewVideoAppointment.toggleTimings for the booking screen
 * supplied at construction. It holds no other state.
 */
package app.priralin.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

public class HelperClickListener implements View.OnClickListener {
    public final BookNewVideoAppointment appointment;

    public HelperClickListener(BookNewVideoAppointment appointment) {
        this.appointment = appointment;}

    @Override
    public void onClick(View v) {
        BookNewVideoAppointment.toggleTimings(appointment);
    }

}
