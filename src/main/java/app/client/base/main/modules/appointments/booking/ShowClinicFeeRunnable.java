package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that shows the payment choice for a clinic fee; posting it lets the change run on the thread that owns the view.
 */
public final class ShowClinicFeeRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowClinicFeeRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // The only runnable here that makes the payment choice VISIBLE; every price and video variant
    // sets it GONE.
    activity.paymentLayout.setVisibility(View.VISIBLE);
  }
}
