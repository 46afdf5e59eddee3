/*
 * Turns a live join reply into a video call. It reads the API key and appointment details from the
 * JSON, stores the key, session id and patient token in the static OpenTokSessionConfig fields,
 * and starts ObriLioActivity for a result. The launch extras come from the reply and from the
 * doctor and patient SessionParticipants. Whether the launch works or fails,
 * presenter.sessionStarted is reset to false half a second later, and cached replies are ignored.
 */
package app.obrilio.adapter;

import android.content.Intent;
import android.os.Handler;

import app.net.upload.CachedApiService;
import opentok.config.OpenTokSessionConfig;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinSessionRescheduleResponseListener implements CachedApiService.CacheCallback {

    /**
     * Adapter that supplies the launching activity, otherRequestCode and the sessionStarted flag.
     */
    public final ObriLioAdapter presenter;
    public final ObriLioAdapter.SessionParticipants drInfo;
    public final ObriLioAdapter.SessionParticipants patientInfo;
    /**
     * Chooses the state extra: true sends "resume", false sends "start".
     */
    public final boolean resume;

    public JoinSessionRescheduleResponseListener(ObriLioAdapter presenter, ObriLioAdapter.SessionParticipants drInfo, ObriLioAdapter.SessionParticipants patientInfo, boolean resume) {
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
            // getJSONObject throws if appointment is missing, which skips the launch; the
            // optString reads below return empty strings for absent keys instead.
            JSONObject appointment = responseObject.getJSONObject("appointment");

            String patientToken = appointment.optString("patientToken");
            String sessionId = appointment.optString("sessionId");
            String appointmentId = appointment.optString("id");
            String uuid = appointment.optString("uuid");
            String sessionDuration = appointment.optString("sessionDuration");
            String sessionSeconds = appointment.optString("sessionSeconds");

            // Both UUID extras come from the employeeId of the matching participant.
            String drUUID = drInfo.employeeId;
            String patientUUID = patientInfo.employeeId;

            // These static fields are written before the activity starts and are shared across the
            // process, so each later join overwrites them.
            OpenTokSessionConfig.apiKey = apiKey;
            OpenTokSessionConfig.sessionId = sessionId;
            OpenTokSessionConfig.token = patientToken;
            String storedApiKey = OpenTokSessionConfig.apiKey;
            String storedSessionId = OpenTokSessionConfig.sessionId;
            String storedToken = OpenTokSessionConfig.token;
            Intent intent = new Intent(presenter.activity, ObriLioActivity.class);
            intent.putExtra("APPOINTMENTID", appointmentId);
            intent.putExtra("uuid", uuid);
            intent.putExtra("employeeId", drUUID);
            intent.putExtra("offeringType", "VIDEO_CONSULTATION");
            intent.putExtra("serviceId", drInfo.serviceId);
            intent.putExtra("practiceLocationId", drInfo.branchId);
            intent.putExtra("SESSIONDURATION", sessionDuration);
            intent.putExtra("SESSIONSECONDS", sessionSeconds);
            intent.putExtra("DRNAME", drInfo.doctorName);
            intent.putExtra("patientUUID", patientUUID);
            intent.putExtra("drProfileIcon", drInfo.doctorProfileImage);
            intent.putExtra("patientProfileIcon", patientInfo.doctorProfileImage);

            intent.putExtra("state", resume ? "resume" : "start");

            // Results come back under presenter.otherRequestCode, not the requestCode used by
            // JoinSessionResponseListener.
            presenter.activity.startActivityForResult(intent, presenter.otherRequestCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the flag clears even when parsing fails. new Handler()
        // binds to the calling thread's Looper, so this callback must run on a thread that has
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.sessionStarted = false;
            }
        }, 500);
    }

    @Override
    public void responseFromLiveError(String response) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.sessionStarted = false;
            }
        }, 500);
    }
}
