/*
 * Attaches the screen's stored timings layout manager to the timings recycler when run, reaching
 * both through the form panel's screen reference. Nothing is created here.
 */
package app.appointments.booking.callbacks;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated.AppointmentFormPanel;

public final class SetLayoutManagerRunnable implements Runnable {
  public final AppointmentFormPanel owner;

  public SetLayoutManagerRunnable(AppointmentFormPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    BookNewAppointmentUpdated screen = owner.screen;
    screen.timingsRecycler.setLayoutManager(screen.timingsLayoutManager);
  }
}
