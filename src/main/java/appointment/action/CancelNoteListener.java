package appointment.action;

import android.net.Uri;

import app.config.ApiEndpoints;
import app.consultation.dialog.ConsultationDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * Handles the cancel consultation callback from ConsultationDialog.
 * Builds the cancel API URL from the note text and appointment id,
 * then triggers RefreshCallback on completion.
 */
public class CancelNoteListener implements ConsultationDialog.ConsultationCallback {

    public final AppointmentActions host;
    public final String appointmentId;

    public CancelNoteListener(AppointmentActions host, String appointmentId) {
        this.host = host;
        this.appointmentId = appointmentId;
    }

    @Override
    public void onConfirm(String note) {
        // Encoding keeps spaces, & and = in the note from breaking the query string.
        note = Uri.encode(note);

        // The token is appended last, after the encoded note.
        String url = ApiEndpoints.cancelAppointmentUrl + appointmentId
                + "&cancelNote=" + note + "&token="
                + ContinuousCarePrefs.getUserAuthToken(host.activity.getActivity());

        new CachedApiService(host.activity.getActivity(), url, false,
                ((BaseActivity)host.activity.getActivity()).getProgressViewLayout())
                .load(false, 1, new RefreshCallback(host));
    }
}
