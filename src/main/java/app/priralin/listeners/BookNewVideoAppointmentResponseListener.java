/*
 * Handles the live response for the booking screen's doctor details: when status is true, it first
 * hands the same JSON to BookingInfoCallback, then parses working timings and fills specialization
 * and qualifications from the first doctor. Cached responses and live errors are ignored, and a
 * JSONException is only printed.
 */
package app.priralin.listeners;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookNewVideoAppointmentResponseListener implements CachedApiService.CacheCallback {
    public final BookNewVideoAppointment appointment;

    public BookNewVideoAppointmentResponseListener(BookNewVideoAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void responseFromCache(String data) {

    }

    @Override
    public void responseFromLive(String data) {
        try {
            JSONObject jObj = new JSONObject(data);
            // Nothing is updated unless status is present and true, so a false status leaves the
            // screen as it was.
            if (AppUtils.hasValue(jObj, "status")) {
                if (jObj.optBoolean("status")) {
                    new BookingInfoCallback(appointment).responseFromLive(data);
                    Objects.requireNonNull(appointment);
                    if (AppUtils.hasValue(jObj, "timings")) {
                        appointment.parseWorkingTimings(jObj.optString("timings"));
                    }
                    if (AppUtils.hasValue(jObj, "doctors")) {
                        JSONArray dataJsonArray = jObj.optJSONArray("doctors");
                        // Only the first doctor is read; an empty array leaves both views
                        // unchanged.
                        if (dataJsonArray.length() != 0) {
                            JSONObject jsonObject = dataJsonArray.optJSONObject(0);
                            if (jsonObject != null) {
                                // Each view is set only when its field is non-empty, so a missing
                                // designation keeps whatever text the view already showed.
                                if (AppUtils.isNotEmpty(jsonObject.optString("designation"))) {
                                    appointment.specializationView.setText(jsonObject.optString("designation"));
                                }

                                if (AppUtils.isNotEmpty(jsonObject.optString("qualifications"))) {
                                    appointment.qualificationsView.setText(jsonObject.optString("qualifications"));
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String data) {

    }
}
