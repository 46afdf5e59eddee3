package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that hides the timings progress bar; posting it lets the change run on the thread that owns the view.
 */
public final class ResetProgressRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ResetProgressRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Hides the bar unconditionally; GONE also drops its layout space, and repeated runs leave the
    // same state.
    activity.progressBar.setVisibility(View.GONE);
  }
}
