/*
 * Runs when the user confirms ending the call. It marks the local participant stopped and
 * broadcasts the participant state as a sessionStateChanged signal. It then calls the end-session
 * endpoint with the user's auth token and disconnects the OpenTok session if one exists.
 * StatusResponseCallback receives the server reply.
 */
package app.obrilio.ui;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.socket.SocketSignal;
import app.storage.prefs.ContinuousCarePrefs;
import app.util.StringUtils;

import com.opentok.android.Session;

public class EndCallDialogListener implements FourViewDialog.ActionListener {


    public final ObriLioFragment owner;

    public final String sessionId;

    @Override
    public void negativeClicked() {
    }

    public EndCallDialogListener(ObriLioFragment fragment, String sessionId) {
        this.owner = fragment;
        this.sessionId = sessionId;
    }

    @Override
    public void positiveClicked() {
        this.owner.localParticipant.setIsStopped(Boolean.valueOf(true));
        SocketSignal signal = new SocketSignal();
        signal.type = "sessionStateChanged";
        // The signal goes out before the REST call and the disconnect, so other participants learn
        // of the stop while the connection is still open.
        signal.data = owner.toSignalJson(owner.participants, owner.localParticipant);
        owner.eventBus.client.sendSignal(signal);
        CachedApiService cachedApiService;
        owner.userType = "patient";

        StringBuilder builder = new StringBuilder();
        StringUtils.appendThree(builder, ApiEndpoints.endVideoSessionUrl, sessionId, "&token=");
        String url = builder.append(ContinuousCarePrefs.getUserAuthToken(owner.activity)).toString();
        cachedApiService = new CachedApiService(owner.activity, url, false, null);
        cachedApiService.load(false, 1, new StatusResponseCallback(owner));
        Session session = owner.session;
        if (session != null) {
            session.disconnect();
        }
    }
}
