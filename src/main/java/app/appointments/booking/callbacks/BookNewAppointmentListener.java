package app.appointments.booking.callbacks;

import app.appointments.adapter.TimeSlotAdapter;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Links the time-slot grid to the booking screen, so a picked slot becomes the screen's selected
 * slot.
 */
public class BookNewAppointmentListener implements TimeSlotAdapter.TimingSelectionListener {
  /**
   * The screen the grid's slot picks go to; held for as long as this listener lives.
   */
  public final BookNewAppointmentUpdated activity;

  public BookNewAppointmentListener(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }
}
