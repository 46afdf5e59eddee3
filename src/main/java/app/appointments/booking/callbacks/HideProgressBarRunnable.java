/*
 * Sets the booking screen's progress bar to GONE when run, reading the bar through the screen
 * reference fixed at construction.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public final class HideProgressBarRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public HideProgressBarRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.progressBar.setVisibility(View.GONE);
  }
}
