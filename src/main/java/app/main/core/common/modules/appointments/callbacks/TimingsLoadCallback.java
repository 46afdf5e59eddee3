package app.main.core.common.modules.appointments.callbacks;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;

/**
 * Callback for the doctor-list request of the booking screen; only a live response is acted on.
 * The portal type picks the parser, and any value other than "individual" is parsed as an
 * organization response.
 */
public class TimingsLoadCallback implements CachedApiService.CacheCallback {
    public final BookNewAppointment appointment;

    public TimingsLoadCallback(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void responseFromCache(String result) {
    }

    @Override
    public void responseFromLive(String result) {
        // portalType must be non-null here. The match ignores case, so "Individual" also picks the
        // doctor-list parser.
        if (appointment.portalType.equalsIgnoreCase("individual")) {
            BookNewAppointment.populateDoctors(appointment, ResourceUtils.parseDoctorsList(result));
        } else {
            BookNewAppointment.populateDoctors(appointment, ResourceUtils.parseOrganizationDoctors(result));
        }
    }

    @Override
    public void responseFromLiveError(String error) {
    }
}
