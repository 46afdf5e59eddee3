package app.main.core.common.modules.appointments.callbacks;

import android.view.View;

import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;

/**
 * Tapping the consultation time link opens or closes the timings list on the booking screen.
 */
public class ConsultationTimeClickListener implements LinkTypeText.LinkClickListener {
    public final BookNewAppointment appointment;

    public ConsultationTimeClickListener(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        // This is the same static toggle that TimingsToggleListener uses, so the link and the
        // header flip one shared open or closed state.
        BookNewAppointment.toggleTimings(appointment);
    }
}
