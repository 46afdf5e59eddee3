/*
 * When the consultation dialog confirms, it builds the cancel-appointment URL from the appointment
 * id and auth token. It loads that URL with the toolbar view as progress view, and refreshes the
 * list through VideoListRefreshCallback when the live reply arrives.
 */
package app.obrilio.adapter;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.config.ApiEndpoints;
import app.consultation.dialog.ConsultationDialog;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public class VideoUrlResponseCallback implements ConsultationDialog.ConsultationCallback {

    public final ObriLioAdapter presenter;
    public final String appointmentId;

    public VideoUrlResponseCallback(ObriLioAdapter presenter, String appointmentId) {
        this.presenter = presenter;
        this.appointmentId = appointmentId;
    }

    @Override
    public void onConfirm(String note) {
        note = note.replace(" ", "%20");
        StringBuilder builder = new StringBuilder();
        // The id and token are appended raw to cancelAppointmentUrl; for id 42 the URL ends in
        // "42&token=" followed by the token.
        builder.append(ApiEndpoints.cancelAppointmentUrl).append(appointmentId).append("&token=");
        builder.append(ContinuousCarePrefs.getUserAuthToken(presenter.activity));
        String url = builder.toString();
        // presenter.activity must be an ObriLioListActivity for the toolbarView cast to succeed.
        new CachedApiService(presenter.activity, url, false,
                ((ObriLioListActivity) presenter.activity).toolbarView).
                load(false, 1, new VideoListRefreshCallback(presenter));
    }
}
