/*
 * Reacts to the positive button of a FourViewDialog by calling the thank-doctor endpoint for the
 * held appointment, with the user's auth token appended; the negative button does nothing. The
 * reply goes to ThankDoctorCallback, which may show a toast.
 */
package appointment.action;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;

/**
 * Handles the positive click from FourViewDialog.
 * Calls the thank-doctor API endpoint.
 */
public class CancelConfirmListener implements FourViewDialog.ActionListener {

    public final AppointmentActions host;
    public final AppointmentsModel appointment;

    public CancelConfirmListener(AppointmentActions host, AppointmentsModel appointment) {
        this.host = host;
        this.appointment = appointment;
    }

    @Override
    public void negativeClicked() {
        // no-op
    }

    @Override
    public void positiveClicked() {
        String url = ApiEndpoints.thankDoctorUrl + "appointmentId=" + appointment.getUuid()
                + "&token=" + ContinuousCarePrefs.getUserAuthToken(host.activity.getActivity());

        // getActivity is read at click time, and a fragment detached by then returns null from it.
        new CachedApiService(host.activity.getActivity(), url, false, null)
                .load(false, 1, new ThankDoctorCallback(host));
    }
}
