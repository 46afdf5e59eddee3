package app.obrilio.ui;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.obrilio.model.ConsultationDetails;
import com.privonex.health.hppatient.modules.obrilio.model.Participant;

import app.socket.SocketClient;

import java.io.IOException;

public class ParticipantListHandler
implements SocketClient.SocketCallback {
    public final ObriLioFragment fragment;

    public ParticipantListHandler(ObriLioFragment obriLioFragment) {
        this.fragment = obriLioFragment;
    }

    @Override
    public void onMessage(Object ... args) {
        this.fragment.onHold = false;
        if (args.length <= 0) {
            return;
        }
        try {
            ConsultationDetails consultationDetails = AppController.getObjectMapper().readValue((String)args[0], ConsultationDetails.class);
            // The list is rebuilt with the local participant always first, followed by the remote
            // ones in received order, with the local entry never duplicated.
            // A payload without a participants list leaves the current list as it is.
            if (consultationDetails.getParticipants() != null) {
                this.fragment.participants.clear();
                this.fragment.participants.add(this.fragment.localParticipant);
                for (Participant participant : consultationDetails.getParticipants()) {
                    if (this.fragment.localParticipant.equals(participant)) continue;
                    this.fragment.participants.add(participant);
                }
            }
            ObriLioFragment obriLioFragment = this.fragment;
            obriLioFragment.applySessionState(obriLioFragment.participants, obriLioFragment.localParticipant);
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
}
