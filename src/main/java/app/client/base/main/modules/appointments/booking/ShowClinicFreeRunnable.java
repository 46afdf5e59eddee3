package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that hides the payment choice for a free clinic consultation; posting it lets the change run on the thread that owns the view.
 */
public final class ShowClinicFreeRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowClinicFreeRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // A free clinic consultation has nothing to pay, so the choice is removed; same effect as
    // ResetPriceRunnable.
    activity.paymentLayout.setVisibility(View.GONE);
  }
}
