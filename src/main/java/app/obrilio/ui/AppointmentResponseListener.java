/*
 * Handles the server reply to a session-start request. When the JSON status is true, it sets the
 * fragment's ticking flag and launches a CountdownTask that counts down the fragment's remaining
 * seconds. Cached replies and live errors are ignored.
 */
package app.obrilio.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;

public class AppointmentResponseListener implements CachedApiService.CacheCallback {

    public final VideoControlFragment fragment;

    public AppointmentResponseListener(VideoControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // A missing status key skips the start. The value matches "true" in any letter case,
            // and a JSON boolean true also passes because optString renders it as "true".
            if (responseJson.has("status") && responseJson.optString("status").equalsIgnoreCase("true")) {
                JSONObject appointmentJson = responseJson.getJSONObject("appointment");
                String sessionDuration = appointmentJson.optString("sessionDuration");
                String sessionSeconds = appointmentJson.optString("sessionSeconds");
                this.fragment.ticking = true;
                new CountdownTask(this.fragment).execute(new Void[0]);
            }
        } catch (JSONException e) {
            // Reached when the reply is not valid JSON or has no appointment object, and no
            // countdown starts.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLiveError(String error) {

    }
}
