/*
 * Reloads the appointments list after a live response, ignoring cached and error replies.
 */
package appointment.action;

import app.appointments.list.AppointmentsListFragment;
import app.net.upload.CachedApiService;

/**
 * Callback that triggers appointment list reload after a successful API call.
 */
public class ListReloadCallback implements CachedApiService.CacheCallback {

    public final AppointmentActions host;

    public ListReloadCallback(AppointmentActions host) {
        this.host = host;
    }

    @Override
    public void responseFromCache(String response) {
        // no-op
    }

    /**
     * host.activity must be an AppointmentsListFragment or the cast throws; the call sets the
     * second flag, unlike pull-to-refresh, which sets the first.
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
