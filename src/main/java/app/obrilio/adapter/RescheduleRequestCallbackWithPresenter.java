/*
 * Fragment-hosted counterpart of RescheduleRequestCallback. On dialog confirm it posts the same
 * reschedule fields but passes no progress view, and sends the reply to
 * RescheduleResponseRefreshListener, which reloads the list through presenter.host.
 */
package app.obrilio.adapter;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.config.ApiEndpoints;
import app.consultation.dialog.RescheduleConsultationDialog;
import app.home.listeners.ObriLioListFragment;

import com.privonex.health.hppatient.modules.obrilio.model.ListModel;

import java.util.Objects;

public class RescheduleRequestCallbackWithPresenter implements RescheduleConsultationDialog.RescheduleListener {

    public final ObriLioAdapter presenter;
    public final String appointmentId;
    public final ListModel appointment;

    public RescheduleRequestCallbackWithPresenter(ObriLioAdapter presenter, String appointmentId, ListModel appointment) {
        this.presenter = presenter;
        this.appointmentId = appointmentId;
        this.appointment = appointment;
    }

    @Override
    public void onReschedule(String reason, String date, String time) {
        // Fails before any request is made: a host that is not an ObriLioListFragment throws
        // ClassCastException, and a null host throws NullPointerException.
        Objects.requireNonNull((ObriLioListFragment) presenter.host);
        // The date is converted from dd/MM/yyyy to dd-MM-yyyy, and the ListModel UUID fills the
        // appointmentId parameter.
        new CachedApiService(presenter.activity, ApiEndpoints.rescheduleAdminUrl, false, null)
                .post(new String[]{"appointmentId", "scheduleDate", "scheduleTime", "scheduleNote", "timezoneOffset", "token"},
                        new String[]{appointment.getUUID(), AppUtils.reformatDateWithFallback(date, "dd/MM/yyyy", "dd-MM-yyyy"), time, reason,
                                AppUtils.getTimezoneOffsetHours(), ContinuousCarePrefs.getUserAuthToken(presenter.activity)},
                        1, new RescheduleResponseRefreshListener(presenter));
    }
}
