package app.client.base.main.modules.appointments.booking;

import androidx.core.content.ContextCompat;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that gives the no-timeslot message the error colour.
 */
public final class SetNoTimeslotErrorColorRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public SetNoTimeslotErrorColorRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Counterpart of SetNoTimeslotColorRunnable; the error colour stays until that runnable resets
    // it, since hiding the message keeps its colour.
    activity.noTimeslotText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.floating_edit_text_error_color));
  }
}
