package app.client.base.main.modules.appointments.booking;

import androidx.core.content.ContextCompat;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Runnable that gives the no-timeslot message its normal colour.
 */
public final class SetNoTimeslotColorRunnable implements Runnable {
  public final BookNewAppointmentUpdated activity;

  public SetNoTimeslotColorRunnable(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Only the colour changes, resolved on each run; visibility stays as the show and hide
    // runnables left it.
    activity.noTimeslotText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.app_label_color_secondary));
  }
}
