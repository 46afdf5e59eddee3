package app.main.core.common.modules.appointments.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;

/**
 * Tapping the timings header opens or closes the timings list on the booking screen.
 */
public class TimingsToggleListener implements View.OnClickListener {
    public final BookNewAppointment appointment;

    public TimingsToggleListener(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        // The consultation time link calls the same toggle, so both controls flip one shared
        // state.
        BookNewAppointment.toggleTimings(appointment);
    }
}
