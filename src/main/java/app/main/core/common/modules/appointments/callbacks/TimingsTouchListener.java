package app.main.core.common.modules.appointments.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;

/**
 * Lets the timings list scroll inside the scrolling booking form: while the list is touched, its
 * parents may not take the gesture over.
 */
public class TimingsTouchListener implements View.OnTouchListener {
    public final BookNewAppointment appointment;

    public TimingsTouchListener(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A ViewGroup clears this request at the start of each new gesture, so it is set again on
        // every event.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event to the list's own scrolling.
        return false;
    }
}
