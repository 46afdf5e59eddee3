package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that hides the timings layout; posting it lets the change run on the thread that owns the view.
 */
public final class HideTimingsTask implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public HideTimingsTask(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Same effect as HideTimingsRunnable and NoDateTimingsRunnable; whichever timings runnable
    // runs last decides whether the layout shows.
    activity.timingsLayout.setVisibility(View.GONE);
  }
}
