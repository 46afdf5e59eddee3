package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that makes the timings layout visible; posting it lets the change run on the thread that owns the view.
 */
public final class ShowTimingsRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowTimingsRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Shows only the container; the progress bar, error text and no-timeslot message keep their
    // own visibility.
    activity.timingsLayout.setVisibility(View.VISIBLE);
  }
}
