/*
 * Toolbar listener for the booking screen whose only action is finishing the screen on back; the
 * menu, menu-item and search callbacks do nothing.
 */
package app.appointments.booking.callbacks;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

import app.toolbar.ToolbarController;

public class BookingCloseListener implements ToolbarController.ToolbarListener {
  public final BookNewAppointmentUpdated activity;

  public BookingCloseListener(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public void onMenuClick() {
  }

  @Override
  public void onMenuItemClick() {
  }

  @Override
  public void onSearchSubmit(String query) {
  }

  @Override
  public void onBack() {
    activity.finish();
  }
}
