package app.client.base.main.modules.appointments.booking;

import android.view.View;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * The arrow beside the time slots: while it points forward (tag 0) it scrolls the slots to the
 * end, once turned back (tag 1) it scrolls them to the start.
 */
public class NextClickListener implements View.OnClickListener {
  public final BookNewAppointmentUpdated activity;

  public NextClickListener(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // equals(0) compares against an Integer, so the tag must be set as an int; a tag never set is
    // null and throws here.
    if (activity.nextButton.getTag().equals(0)) {
      activity.dateScrollView.fullScroll(View.FOCUS_RIGHT);
    } else {
      activity.dateScrollView.fullScroll(View.FOCUS_LEFT);
    }
  }
}
