/*
 * Joins the video session once the server answers the request it is attached to. The live reply's
 * content is not read, and cached replies and errors do nothing.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

import app.net.upload.CachedApiService;

public class VideoChatJoinCallback implements CachedApiService.CacheCallback {
    public final VideoChatWindowActivity activity;
    public final String appointmentId;

    public VideoChatJoinCallback(VideoChatWindowActivity activity, String appointmentId) {
        this.activity = activity;
        this.appointmentId = appointmentId;
    }
    @Override
    public void responseFromCache(String result) {}
    @Override
    public void responseFromLive(String result) {
        // Any live reply starts the join for the appointment id captured at construction, which
        // can differ from the activity's current fields.
        VideoChatWindowActivity.joinVideoSession(activity, appointmentId);
    }
    @Override
    public void responseFromLiveError(String error) {}
}
