/*
 * Ripple-button click listener that finishes the booking screen on every click, whichever view was
 * clicked.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public class FinishOnClickListener implements RipplesButton.OnRippleClickListener {
  public final BookNewAppointmentUpdated activity;

  public FinishOnClickListener(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View rippleView) {
    activity.finish();
  }
}
