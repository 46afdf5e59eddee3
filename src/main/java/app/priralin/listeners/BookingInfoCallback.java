/*
 * Fills the booking screen from the booking-info reply: it shows time-zone info, then fills the
 * doctor drop-down with a list parsed according to the portal type. Cache responses and errors do
 * nothing.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

public class BookingInfoCallback implements CachedApiService.CacheCallback {
    public final BookNewVideoAppointment appointment;

    public BookingInfoCallback(BookNewVideoAppointment appointment) {
        this.appointment = appointment;}

    @Override
    public void responseFromCache(String result) {}

    @Override
    public void responseFromLive(String result) {
        BookNewVideoAppointment.showTimeZoneInfo(appointment, result);
        // The comparison ignores case. Any value other than "individual" uses the organization
        // parser.
        if (appointment.portalType.equalsIgnoreCase("individual")) {
            BookNewVideoAppointment.populateDoctorDropDown(appointment,
                    ResourceUtils.parseDoctorsList(result));
        } else {
            BookNewVideoAppointment.populateDoctorDropDown(appointment,
                    ResourceUtils.parseOrganizationDoctors(result));
        }
    }

    @Override
    public void responseFromLiveError(String error) {}
}
