/*
 * Starts ObriLioActivity from a live join reply. It reads the API key plus the appointment's
 * session id, patient token, id and durations, stores the first three in static
 * OpenTokSessionConfig fields, and launches the activity for presenter.requestCode with the doctor
 * name and both profile images. Unlike the reschedule variant, it sends no uuid, employee or
 * service extras. Half a second after either a live reply or an error, presenter.launchInProgress
 * goes back to false.
 */
package app.obrilio.adapter;

import android.content.Intent;
import android.os.Handler;

import app.net.upload.CachedApiService;
import opentok.config.OpenTokSessionConfig;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinSessionResponseListener implements CachedApiService.CacheCallback {

    public final ObriLioAdapter presenter;
    public final ObriLioAdapter.AppointmentInfo drInfo;
    public final ObriLioAdapter.AppointmentInfo patientInfo;
    public final boolean resume;

    public JoinSessionResponseListener(ObriLioAdapter presenter, ObriLioAdapter.AppointmentInfo drInfo, ObriLioAdapter.AppointmentInfo patientInfo, boolean resume) {
        this.presenter = presenter;
        this.drInfo = drInfo;
        this.patientInfo = patientInfo;
        this.resume = resume;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            String apiKey = responseObject.optString("key");
            // A missing appointment object throws here and the catch skips the launch, while
            // missing strings below become empty.
            JSONObject appointment = responseObject.getJSONObject("appointment");

            String patientToken = appointment.optString("patientToken");
            String sessionId = appointment.optString("sessionId");
            String appointmentId = appointment.optString("id");
            String sessionDuration = appointment.optString("sessionDuration");
            String sessionSeconds = appointment.optString("sessionSeconds");

            // These static fields hold the session credentials outside the intent, and every join
            // overwrites them.
            OpenTokSessionConfig.apiKey = apiKey;
            OpenTokSessionConfig.sessionId = sessionId;
            OpenTokSessionConfig.token = patientToken;
            String storedApiKey = OpenTokSessionConfig.apiKey;
            String storedSessionId = OpenTokSessionConfig.sessionId;
            String storedToken = OpenTokSessionConfig.token;
            Intent intent = new Intent(presenter.activity, ObriLioActivity.class);
            intent.putExtra("APPOINTMENTID", appointmentId);
            intent.putExtra("SESSIONDURATION", sessionDuration);
            intent.putExtra("SESSIONSECONDS", sessionSeconds);
            intent.putExtra("DRNAME", drInfo.doctorName);
            intent.putExtra("drProfileIcon",drInfo.doctorProfileImage);
            // Both icons come from the doctorProfileImage field, read from drInfo and patientInfo
            // respectively.
            intent.putExtra("patientProfileIcon",patientInfo.doctorProfileImage);

            intent.putExtra("state", resume ? "resume" : "start");

            presenter.activity.startActivityForResult(intent, presenter.requestCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not parsing succeeded, since it sits after the catch; the 500 ms
        // delay keeps launchInProgress true briefly after the launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.launchInProgress = false;
            }
        }, 500);
    }

    @Override
    public void responseFromLiveError(String response) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.launchInProgress = false;
            }
        }, 500);
    }
}
