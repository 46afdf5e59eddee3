/*
 * Toolbar listener for the BookNewVideoAppointment screen: the back action finishes that activity,
 * while search, menu and menu-item events are ignored.
 */
package app.priralin.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

public class BookNewVideoAppointmentCallback implements ToolbarController.ToolbarListener {
    public final BookNewVideoAppointment appointment;

    public BookNewVideoAppointmentCallback(BookNewVideoAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onSearchSubmit(String search) {

    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onBack() {
        // Finishing removes the booking screen from the back stack.
        appointment.finish();
    }

    @Override
    public void onMenuItemClick() {

    }
}
