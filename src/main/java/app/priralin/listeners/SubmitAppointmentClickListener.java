/*
 * Validates and submits the new video appointment form. When submission is allowed and the date
 * field is filled, it logs an analytics entry, blocks further submits, and posts the booking to
 * the add-appointment endpoint. The request uses parallel key and value arrays.
 * BookAppointmentResponseHandler then closes the screen on success or lifts the block on failure.
 */
package app.priralin.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class SubmitAppointmentClickListener implements
        RipplesButton.OnRippleClickListener {
    public final BookNewVideoAppointment appointment;

    public SubmitAppointmentClickListener(BookNewVideoAppointment appointment) {
        this.appointment = appointment;}

    @Override
    public void onClick(View rippleView) {
        // isEnabled guards against double submission. It is cleared before posting and set true
        // again only by BookAppointmentResponseHandler on a failed reply or error. While false,
        // clicks are ignored silently.
        if (appointment.isEnabled) {
            // An empty date/time field marks the input invalid with an error message and sends
            // nothing.
            if (AppUtils.isEditTextEmpty(appointment.ageInput)) {
                appointment.ageInput.setValidateResult(false, appointment.getResources().getString(
                        R.string.video_consultation_book_new_video_consultation_date_empty_error));
            } else if (AppUtils.isEditTextEmpty(appointment.ageInput)) {
                appointment.ageInput.setValidateResult(false, appointment.getResources().getString(R.
                        string.video_consultation_book_new_video_consultation_date_empty_error));
            } else {
                // The guard is cleared before the request is built, so a second tap during the
                // network call does nothing.
                appointment.isEnabled = false;
                // The analytics call takes rows of key/value pairs. Here there is one row whose
                // "type" is the submit-click label.
                String[][] entries = {{"type",
                        appointment.getResources().getString(
                                R.string.Clicked_Submit_button_from_VP_Video_Appointment_Form)
                }};
                appointment.setMixPanelEntry(entries);
                String serviceUrl = ApiEndpoints.videoTimingsAddAppointmentUrl;
                CachedApiService cas = new CachedApiService(appointment, serviceUrl, false,
                        appointment.toolbarView);
                String[] keys, values;
                // Both branches send the same fourteen keys in the same order. Each value must sit
                // at the matching index, because post pairs keys[i] with values[i].
                if (appointment.portalType.equalsIgnoreCase("individual")) {
                    keys = new String[] {"organizationId", "appointmentDate",
                            "appointmentTime", "reason", "phone",
                            "deviceType", "timezoneOffset", "type",
                            "token", "forEmployee", "employeeId",
                            "departmentId", "consultationId",
                            "tz"};
                    // Date and time both come from the single input text, parsed as "dd-MM-yyyy
                    // hh:mm a". The first call keeps the "dd-MM-yyyy" part for appointmentDate,
                    // and the second keeps the "hh:mm a" part for appointmentTime.
                    String[] call = {appointment.organizationId,
                            StringUtils.getDatePart(appointment.ageInput,
                                    "dd-MM-yyyy", "dd-MM-yyyy hh:mm a"),
                            StringUtils.getDatePart(appointment.ageInput,
                                    "hh:mm a", "dd-MM-yyyy hh:mm a"),
                            appointment.reasonInput.getText().toString(),
                            "+915550100000",
                            "1", AppUtils.getTimezoneOffsetHours(),
                            "2", ContinuousCarePrefs.getUserAuthToken(appointment),
                            "false", "",
                            "", "",
                            AppUtils.getDefaultTimezoneId()
                    };
                    values = call;
                } else {
                    // In the organization branch the employee fields depend on the doctor
                    // drop-down. With no text they stay "" and "false". With a doctor shown they
                    // become selectedDoctor's employee id and "true", via "" + isDoctor.
                    String employeeId = "";
                    boolean isDoctor = false;
                    if (appointment.doctorDropDown.getText().length() != 0) {
                        // selectedDoctor is set by DoctorSelectedListener, so text in the
                        // drop-down is taken to mean a doctor was chosen there.
                        employeeId = appointment.selectedDoctor.getEmployeeId();
                        isDoctor = true;
                    }
                    keys = new String[] {"organizationId", "appointmentDate",
                            "appointmentTime", "reason", "phone",
                            "deviceType", "timezoneOffset", "type",
                            "token", "forEmployee", "employeeId",
                            "departmentId", "consultationId",
                            "tz"};
                    String[] call = {appointment.organizationId,
                            StringUtils.getDatePart(appointment.ageInput,
                                    "dd-MM-yyyy", "dd-MM-yyyy hh:mm a"),
                            StringUtils.getDatePart(appointment.ageInput,
                                    "hh:mm a", "dd-MM-yyyy hh:mm a"),
                            appointment.reasonInput.getText().toString(),
                            "+915550100000",
                            "1", AppUtils.getTimezoneOffsetHours(),
                            "2", ContinuousCarePrefs.getUserAuthToken(appointment),
                            "" + isDoctor, employeeId,
                            "", "",
                            AppUtils.getDefaultTimezoneId()
                    };
                    values = call;
                }
                // Pairs are read here but not used
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    String value = values[i];
                }
                // The reply, whether success, rejection or error, is handled by
                // BookAppointmentResponseHandler for this same screen.
                cas.post(keys, values, 1,
                        new BookAppointmentResponseHandler(appointment));
            }
        }
    }
}
