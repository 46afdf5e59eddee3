/*
 * Same effect as HideNoTimeslotTextRunnable: when run, it sets the booking screen's no-timeslot
 * text to GONE. It keeps no other state.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public final class HideNoTimeslotTextTask implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public HideNoTimeslotTextTask(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.noTimeslotText.setVisibility(View.GONE);
  }
}
