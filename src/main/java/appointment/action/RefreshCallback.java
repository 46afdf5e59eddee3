package appointment.action;

import app.appointments.list.AppointmentsListFragment;
import app.net.upload.CachedApiService;

/**
 * Callback that refreshes the appointment list after a successful API call.
 * Used by the cancel action.
 */
public class RefreshCallback implements CachedApiService.CacheCallback {

    public final AppointmentActions host;

    public RefreshCallback(AppointmentActions host) {
        this.host = host;
    }

    @Override
    public void responseFromCache(String response) {
        // no-op
    }

    /**
     * Only a live success reloads; cache and error deliveries change nothing.
     */
    @Override
    public void responseFromLive(String response) {
        ((AppointmentsListFragment) host.activity).loadAppointments(false, true);
    }

    @Override
    public void responseFromLiveError(String response) {
        // no-op
    }
}
