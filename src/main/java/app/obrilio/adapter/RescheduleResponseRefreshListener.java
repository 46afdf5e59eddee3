/*
 * Fragment-hosted twin of RescheduleResponseListener. On a live reply with a true status, it
 * reloads appointments through presenter.host cast to ObriLioListFragment, then shows the success
 * toast through presenter.activity.
 */
package app.obrilio.adapter;

import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.home.listeners.ObriLioListFragment;

import com.asterdmhealthcare.astereconsult.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RescheduleResponseRefreshListener implements CachedApiService.CacheCallback {

    public final ObriLioAdapter presenter;

    public RescheduleResponseRefreshListener(ObriLioAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            // A missing or false status does nothing; cached and error replies are ignored, and
            // bad JSON is only logged.
            if (responseObject.has("status") && responseObject.optBoolean("status")) {
                ((ObriLioListFragment) presenter.host).loadAppointments(false, false, true);
                AppUtils.showCustomToast(presenter.activity, presenter.activity.getResources().getString(R.string.appointment_reschedule_successfully), Toast.LENGTH_SHORT);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
