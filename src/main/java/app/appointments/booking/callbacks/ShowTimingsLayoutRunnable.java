/*
 * Makes the booking screen's timings layout visible when run, through the screen reference fixed
 * at construction. It keeps no other state.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public final class ShowTimingsLayoutRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowTimingsLayoutRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.timingsLayout.setVisibility(View.VISIBLE);
  }
}
