/*
 * Same effect as ShowTimingsLayoutRunnable: running it makes the booking screen's timings layout
 * visible, and it holds only the screen reference.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public final class ShowTimingsLayoutTask implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowTimingsLayoutTask(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.timingsLayout.setVisibility(View.VISIBLE);
  }
}
