/*
 * Handles a socket message whose first argument is consultation details as a JSON string. It
 * clears the fragment's hold flag, parses the payload, and looks only at the first listed
 * participant. If that participant differs from the local one, it sends an "updateDetails" signal
 * built from the fragment's current participant list and that participant. If it is the local one,
 * it reapplies the session state from the fragment's own list.
 */
package app.obrilio.ui;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.obrilio.model.ConsultationDetails;
import com.privonex.health.hppatient.modules.obrilio.model.Participant;

import app.socket.SocketClient;
import app.socket.SocketSignal;

import java.io.IOException;

public class ParticipantUpdateHandler
implements SocketClient.SocketCallback {
    public final ObriLioFragment fragment;

    public ParticipantUpdateHandler(ObriLioFragment obriLioFragment) {
        this.fragment = obriLioFragment;
    }

    @Override
    public void onMessage(Object ... args) {
        // The hold flag set by ReadyFlagHandler is cleared before any check, so even an empty or
        // unparsable message ends the hold.
        this.fragment.onHold = false;
        if (args.length <= 0) {
            return;
        }
        try {
            ConsultationDetails consultationDetails = AppController.getObjectMapper().readValue((String)args[0], ConsultationDetails.class);
            // A missing or empty participant list ends the handler with no signal sent and no
            // state reapplied.
            if (consultationDetails.getParticipants() == null) {
                return;
            }
            if (consultationDetails.getParticipants().isEmpty()) {
                return;
            }
            // Any participants after index 0 in the payload are ignored.
            Participant participant = consultationDetails.getParticipants().get(0);
            if (!this.fragment.localParticipant.equals(participant)) {
                SocketSignal signal = new SocketSignal();
                signal.type = "updateDetails";
                signal.data = this.fragment.toSignalJson(this.fragment.participants, participant);
                this.fragment.eventBus.client.sendSignal(signal);
                return;
            }
            this.fragment.applySessionState(this.fragment.participants, this.fragment.localParticipant);
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }
}
