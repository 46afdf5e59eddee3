/*
 * Handles the live reply to an activity-hosted reschedule. When the JSON status is true, it
 * reloads the appointments through the ObriLioListActivity and shows a success toast. Cached and
 * error replies do nothing, and unparsable JSON is only logged.
 */
package app.obrilio.adapter;

import android.widget.Toast;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;

public class RescheduleResponseListener implements CachedApiService.CacheCallback {

    public final ObriLioAdapter presenter;

    public RescheduleResponseListener(ObriLioAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            // The reload comes before the toast. A missing or false status leaves the screen
            // unchanged, and an activity that is not an ObriLioListActivity makes the cast throw.
            if (responseObject.has("status") && responseObject.optBoolean("status")) {
                ((ObriLioListActivity) presenter.activity).loadAppointments(false, false, true);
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
