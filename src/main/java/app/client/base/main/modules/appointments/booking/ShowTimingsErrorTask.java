package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that shows the timings error text; posting it lets the change run on the thread that owns the view.
 */
public final class ShowTimingsErrorTask implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowTimingsErrorTask(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Unconditional: it does not check whether timings loaded, so the caller decides when the
    // error applies.
    activity.timingsErrorText.setVisibility(View.VISIBLE);
  }
}
