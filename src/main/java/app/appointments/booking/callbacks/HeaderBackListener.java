package app.appointments.booking.callbacks;

import com.privonex.health.hppatient.modules.appointments.ui.AppointmentsListMain;

import app.toolbar.ToolbarController;

/**
 * Toolbar listener of the appointments list. Only the back action does anything, and it closes
 * the list screen.
 */
public class HeaderBackListener implements ToolbarController.ToolbarListener {
  public final AppointmentsListMain activity;

  public HeaderBackListener(AppointmentsListMain activity) {
    this.activity = activity;
  }

  /**
   * Menu, menu item and search actions do nothing on this screen.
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
    // Finishing returns to whichever screen opened the list.
    activity.finish();
  }
}
