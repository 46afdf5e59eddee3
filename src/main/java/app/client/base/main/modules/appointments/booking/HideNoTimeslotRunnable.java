package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that hides the no-timeslot message; posting it lets the change run on the thread that owns the view.
 */
public final class HideNoTimeslotRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public HideNoTimeslotRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // GONE rather than INVISIBLE, so the no-timeslot message stops taking layout space until
    // something sets it VISIBLE again.
    activity.noTimeslotText.setVisibility(View.GONE);
  }
}
