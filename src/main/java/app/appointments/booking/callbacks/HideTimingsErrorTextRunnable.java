/*
 * Sets the booking screen's timings error text to GONE when run, reaching it through the screen
 * reference held since construction.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public final class HideTimingsErrorTextRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public HideTimingsErrorTextRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.timingsErrorText.setVisibility(View.GONE);
  }
}
