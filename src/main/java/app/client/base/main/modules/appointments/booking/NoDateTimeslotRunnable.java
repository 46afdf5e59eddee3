package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that hides the no-timeslot message when no date is available; posting it lets the change run on the thread that owns the view.
 */
public final class NoDateTimeslotRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public NoDateTimeslotRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Reads no date state itself; it just sets GONE, so the no-timeslot message also stops taking
    // layout space.
    activity.noTimeslotText.setVisibility(View.GONE);
  }
}
