/*
 * Makes the next button visible when run. AddItemsRunnable posts it to that button once the
 * timings adapter holds 16 or more slots.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated.AppointmentFormPanel;

public final class ShowNextButtonRunnable implements Runnable {
  public final AppointmentFormPanel owner;

  public ShowNextButtonRunnable(AppointmentFormPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.screen.nextButton.setVisibility(View.VISIBLE);
  }
}
