/*
 * Sends the reschedule form from RescheduleConsultationDialog through the service's post call to
 * the admin reschedule endpoint, pairing parameter names with values by position, and lets
 * RescheduleCallback report the result and reload the list. The request uses the activity's
 * progress view, so the host must be a BaseActivity.
 */
package appointment.action;

import app.config.ApiEndpoints;
import app.consultation.dialog.RescheduleConsultationDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;

/**
 * Handles the reschedule confirmation from RescheduleConsultationDialog.
 * Builds the API request and triggers RescheduleCallback.
 */
public class RescheduleConfirmListener implements RescheduleConsultationDialog.RescheduleListener {

    public final AppointmentActions host;
    public final AppointmentsModel appointment;

    public RescheduleConfirmListener(AppointmentActions host, AppointmentsModel appointment) {
        this.host = host;
        this.appointment = appointment;
    }

    @Override
    public void onReschedule(String reason, String date, String time) {
        CachedApiService request = new CachedApiService(host.activity.getActivity(), ApiEndpoints.rescheduleAdminUrl,
                false, ((BaseActivity)host.activity.getActivity()).getProgressViewLayout());

        // Names and values are matched by index, so both arrays must keep the same order and
        // length; a new field goes into each.
        String[] labels = {"appointmentId", "scheduleDate", "scheduleTime", "scheduleNote",
                "timezoneOffset", "token"};
        // The date is handed over with the two patterns dd/MM/yyyy and dd-MM-yyyy; the time and
        // reason are sent unchanged.
        String[] values = {appointment.getUuid(),
                AppUtils.reformatDateWithFallback(date, "dd/MM/yyyy", "dd-MM-yyyy"), time,
                reason, AppUtils.getTimezoneOffsetHours(),
                ContinuousCarePrefs.getUserAuthToken(host.activity.getActivity())};
        // Loop over the six parameters; the body does nothing.
        for (int i = 0; i < 6; i++) {}

        request.post(labels, values, 1, new RescheduleCallback(host));
    }
}
