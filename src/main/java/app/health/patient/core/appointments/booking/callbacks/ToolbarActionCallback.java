package app.health.patient.core.appointments.booking.callbacks;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdatedOld;

/**
 * Toolbar listener. Only the back action does anything, and it closes the booking screen.
 */
public class ToolbarActionCallback implements ToolbarController.ToolbarListener {
  public final BookNewAppointmentUpdatedOld activity;

  public ToolbarActionCallback(BookNewAppointmentUpdatedOld activity) {
    this.activity = activity;
  }

  /**
   * Menu, menu item and search do nothing; this screen reacts only to back.
   */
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
    // No result is set, so the caller gets the default canceled result.
    activity.finish();
  }
}
