package app.main.core.common.modules.appointments.callbacks;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;

/**
 * Toolbar callback for the booking screen that only handles back, which closes the screen.
 */
public class ToolbarListener implements ToolbarController.ToolbarListener {
    public final BookNewAppointment appointment;

    public ToolbarListener(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    /**
     * Search and menu events have no effect on this screen.
     */
    @Override
    public void onSearchSubmit(String search) {
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onBack() {
        // Back finishes the booking screen without setting a result, unlike a successful submit.
        appointment.finish();
    }

    @Override
    public void onMenuItemClick() {
    }
}
