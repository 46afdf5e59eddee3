/*
 * Sends a reschedule request when the reschedule dialog confirms. It posts the appointment UUID,
 * the chosen date and time, the reason as the note, the device timezone offset and the auth token,
 * and passes the reply to RescheduleResponseListener, which reloads the list on success.
 */
package app.obrilio.adapter;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.config.ApiEndpoints;
import app.consultation.dialog.RescheduleConsultationDialog;

import com.privonex.health.hppatient.modules.obrilio.model.ListModel;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

/**
 * Holds the adapter and the ListModel whose UUID is sent to the server.
 */
public class RescheduleRequestCallback implements RescheduleConsultationDialog.RescheduleListener {

    public final ObriLioAdapter presenter;
    public final String appointmentId;
    public final ListModel appointment;

    public RescheduleRequestCallback(ObriLioAdapter presenter, String appointmentId, ListModel appointment) {
        this.presenter = presenter;
        this.appointmentId = appointmentId;
        this.appointment = appointment;
    }

    /**
     * The date arrives as dd/MM/yyyy and is sent as dd-MM-yyyy. The appointmentId parameter
     * carries appointment.getUUID(), and names and values pair by index.
     */
    @Override
    public void onReschedule(String reason, String date, String time) {
        // The toolbar view serves as the progress view, so the host must be a
        // ObriLioListActivity.
        new CachedApiService(presenter.activity, ApiEndpoints.rescheduleAdminUrl, false,
                ((ObriLioListActivity) presenter.activity).toolbarView)
                .post(new String[]{"appointmentId", "scheduleDate", "scheduleTime", "scheduleNote", "timezoneOffset", "token"},
                        new String[]{appointment.getUUID(), AppUtils.reformatDateWithFallback(date, "dd/MM/yyyy", "dd-MM-yyyy"), time, reason,
                                AppUtils.getTimezoneOffsetHours(), ContinuousCarePrefs.getUserAuthToken(presenter.activity)},
                        1, new RescheduleResponseListener(presenter));
    }
}
