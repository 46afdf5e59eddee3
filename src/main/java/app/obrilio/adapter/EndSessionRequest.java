/*
 * Confirmation handler for the consultation dialog that cancels one appointment. It builds the
 * cancel URL from the stored appointment id and the user's auth token, sends it live through
 * CachedApiService, and passes the reply to ArchiveResponseListener so the list reloads.
 */
package app.obrilio.adapter;

import android.app.Activity;

import app.config.ApiEndpoints;
import app.consultation.dialog.ConsultationDialog;
import app.net.upload.CachedApiService;
import app.util.StringUtils;

public class EndSessionRequest implements ConsultationDialog.ConsultationCallback {

    public final ObriLioAdapter adapter;

    public final String appointmentId;

    public EndSessionRequest(ObriLioAdapter consultationAdapter, String appointmentId) {
        this.adapter = consultationAdapter;
        this.appointmentId = appointmentId;
    }

    @Override
    public void onConfirm(String remarksStr) {
        remarksStr.replace(" ", "%20");
        String appointmentId = this.appointmentId;
        Activity activity = this.adapter.activity;
        StringBuilder builder = new StringBuilder();
        // The URL now ends in "&token=", so the next call must supply the token value.
        StringUtils.appendThree(builder, ApiEndpoints.cancelAppointmentUrl, appointmentId, "&token=");
        String url = StringUtils.appendUserAuthToken(this.adapter.activity, builder);
        // Passing the same adapter lets the reply listener reach its host fragment.
        new CachedApiService(activity, url, false, null).load(false, 1, new ArchiveResponseListener(this.adapter));
    }
}
