package app.main.core.common.modules.appointments.callbacks;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.appointments.ui.ConsultationTimings;

/**
 * Toolbar callback for the consultation timings screen that only handles back, which closes the
 * screen.
 */
public class ConsultationToolbarListener implements ToolbarController.ToolbarListener {
    public final ConsultationTimings appointment;

    public ConsultationToolbarListener(ConsultationTimings appointment) {
        this.appointment = appointment;
    }

    /**
     * Search and menu events do nothing on this screen; only back has an effect.
     */
    @Override
    public void onSearchSubmit(String search) {
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onBack() {
        // Back finishes the timings screen without setting any result.
        appointment.finish();
    }

    @Override
    public void onMenuItemClick() {
    }
}
