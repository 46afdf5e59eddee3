/*
 * Hides the next button when run. AddItemsRunnable posts it to that button when the timings
 * adapter holds fewer than 16 slots.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated.AppointmentFormPanel;

public final class HideNextButtonRunnable implements Runnable {
  public final AppointmentFormPanel owner;

  public HideNextButtonRunnable(AppointmentFormPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.screen.nextButton.setVisibility(View.GONE);
  }
}
