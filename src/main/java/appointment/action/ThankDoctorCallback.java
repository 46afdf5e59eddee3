/*
 * Shows the thank-doctor toast only when a live reply carries a JSON status that reads as true;
 * every other outcome, including cached replies and errors, is silent.
 */
package appointment.action;

import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the thank doctor API.
 * Shows a success toast on live response.
 */
public class ThankDoctorCallback implements CachedApiService.CacheCallback {

    public final AppointmentActions host;

    public ThankDoctorCallback(AppointmentActions host) {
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
                // A status of false, or one that optBoolean cannot read as a boolean, skips the
                // toast with no failure message.
                boolean status = json.optBoolean("status");
                if (status) {
                    AppUtils.showCustomToast(host.activity.getActivity(),
                            host.activity.getActivity().getString(R.string.ask_question_thank_doctor_resp),
                            Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, so the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // no-op
    }
}
