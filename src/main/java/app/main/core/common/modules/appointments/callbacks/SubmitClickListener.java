/*
 * Submit handler for the booking screen. It checks that ageEditText has a value, builds parallel
 * key and value arrays from the screen's fields, and posts them to videoTimingsAddAppointmentUrl
 * through CachedApiService. When the live reply has a true status, it shows a toast, sets the
 * result and finishes the screen. OverlayClickListener fills the date field, so submitting depends
 * on that picker having run first.
 */
package app.main.core.common.modules.appointments.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits the appointment request once a date and time are picked. The date field holds
 * "dd-MM-yyyy hh:mm a", split into date and time for the request; on success the screen closes
 * with the refresh flag set.
 */
public class SubmitClickListener implements RipplesButton.OnRippleClickListener {
    public final BookNewAppointment appointment;

    public SubmitClickListener(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        // An empty field marks the date input invalid with an error message and returns without
        // recording analytics or sending anything.
        if (AppUtils.isEditTextEmpty(appointment.ageEditText)) {
            appointment.ageEditText.setValidateResult(false, appointment.getResources().getString(
                    R.string.video_consultation_book_new_video_consultation_date_empty_error));
        } else {
            appointment.setMixPanelEntry(new String[][]{{"type",
                    appointment.getResources().getString(R.string.Clicked_Submit_button_from_VP_Appointment_Form)}});
            // With no doctor chosen, forEmployee is "false" and employeeId is empty, so the booking
            // stays at organization level. Keys and values are matched by index.
            String employeeId = appointment.selectedDoctor != null ? appointment.selectedDoctor.getEmployeeId() : "";
            String[] keys = {"organizationId", "appointmentDate", "appointmentTime", "reason", "phone",
                    "deviceType", "timezoneOffset", "type", "token", "forEmployee", "employeeId",
                    "departmentId", "consultationId", "tz"};
            // Both appointmentDate and appointmentTime come from the one field, read with the
            // pattern dd-MM-yyyy hh:mm a and rewritten as dd-MM-yyyy and hh:mm a. phone,
            // departmentId and consultationId are sent empty, and deviceType and type are fixed at
            // 1.
            String[] values = {appointment.organizationId,
                    StringUtils.getDatePart(appointment.ageEditText, "dd-MM-yyyy", "dd-MM-yyyy hh:mm a"),
                    StringUtils.getDatePart(appointment.ageEditText, "hh:mm a", "dd-MM-yyyy hh:mm a"),
                    appointment.reasonEditText.getText().toString(), "",
                    "1", AppUtils.getTimezoneOffsetHours(), "1", ContinuousCarePrefs.getUserAuthToken(appointment),
                    "" + (appointment.selectedDoctor != null), employeeId, "", "", AppUtils.getDefaultTimezoneId()};
            // Only the live reply is acted on; cached and error replies are ignored, so a failed
            // request leaves the screen open with no message.
            new CachedApiService(appointment, ApiEndpoints.videoTimingsAddAppointmentUrl, false, appointment.toolbarView)
                    .post(keys, values, 1, new CachedApiService.CacheCallback() {
                        @Override
                        public void responseFromCache(String result) {
                        }

                        @Override
                        public void responseFromLive(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A missing or false status also leaves the screen open without
                                // feedback.
                                if (jsonObject.optBoolean("status")) {
                                    AppUtils.showCustomToast(appointment, appointment.getResources().getString(R.string.new_apointment_booked), Toast.LENGTH_SHORT);
                                    // The result intent carries REFRESH_OR_NOT set to true, and
                                    // finish then closes the booking screen.
                                    Intent responseIntent = new Intent();
                                    responseIntent.putExtra("REFRESH_OR_NOT", true);
                                    appointment.setResult(appointment.defaultYear, responseIntent);
                                    appointment.finish();
                                }
                            } catch (JSONException e) {
                                // A reply that does not parse as JSON is only logged.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void responseFromLiveError(String error) {
                        }
                    });
        }
    }
}
