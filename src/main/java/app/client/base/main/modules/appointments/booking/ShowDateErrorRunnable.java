package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that shows the date error text; posting it lets the change run on the thread that owns the view.
 */
public final class ShowDateErrorRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowDateErrorRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Only visibility changes; the error wording is whatever the text view already holds when this
    // runs.
    activity.dateErrorText.setVisibility(View.VISIBLE);
  }
}
