/*
 * Turns the reschedule reply into a toast and a list reload: a JSON status of true gives the
 * success message, while false or a transport error give the failure message, and all three reload
 * the list with the second flag set. Cached replies are ignored.
 */
package appointment.action;

import android.widget.Toast;

import app.appointments.list.AppointmentsListFragment;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the reschedule API.
 * Shows success/failure toast and refreshes the appointment list.
 */
public class RescheduleCallback implements CachedApiService.CacheCallback {

    public final AppointmentActions host;

    public RescheduleCallback(AppointmentActions host) {
        this.host = host;
    }

    @Override
    public void responseFromCache(String response) {
        // no-op
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("status")) {
                // optBoolean falls back to false for values it cannot read as a boolean, so
                // {"status":1} takes the failure path.
                boolean status = json.optBoolean("status");
                // Success toasts and reloads; a false status reports failure and reloads; an absent status does neither.
                if (status) {
                    AppUtils.showCustomToast(host.activity.getActivity(),
                            host.activity.getActivity().getString(R.string.appointment_reschedule_successfully),
                            Toast.LENGTH_SHORT);
                    ((AppointmentsListFragment) host.activity)
                            .loadAppointments(false, true);
                } else {
                    responseFromLiveError(response);
                }
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is only logged: no toast appears and the list is
            // not reloaded.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // Also reached from responseFromLive on a false status, so both failure routes share one
        // toast and reload.
        AppUtils.showCustomToast(host.activity.getActivity(),
                host.activity.getActivity().getString(R.string.appointment_reschedule_failed),
                Toast.LENGTH_SHORT);
        ((AppointmentsListFragment) host.activity)
                .loadAppointments(false, true);
    }
}
