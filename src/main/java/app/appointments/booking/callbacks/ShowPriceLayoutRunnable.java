/*
 * Makes the booking screen's price layout visible when run, using the screen reference fixed at
 * construction and holding no other state.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public final class ShowPriceLayoutRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowPriceLayoutRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.priceLayout.setVisibility(View.VISIBLE);
  }
}
