package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that hides the payment choice for a free video consultation; posting it lets the change run on the thread that owns the view.
 */
public final class ShowVideoFreeRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public ShowVideoFreeRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Same effect as ShowVideoFeeRunnable; for video the choice stays hidden whether or not a fee
    // applies.
    activity.paymentLayout.setVisibility(View.GONE);
  }
}
