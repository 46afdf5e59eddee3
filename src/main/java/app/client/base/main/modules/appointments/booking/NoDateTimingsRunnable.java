package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that hides the timings layout when no date is available; posting it lets the change run on the thread that owns the view.
 */
public final class NoDateTimingsRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public NoDateTimingsRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Checks no date itself and hides the timings layout unconditionally; GONE also gives its
    // space back to the layout.
    activity.timingsLayout.setVisibility(View.GONE);
  }
}
