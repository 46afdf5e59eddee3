/*
 * Handles the server reply to an appointment booking post. A successful reply shows a toast,
 * returns the booking id and paid flag to the calling screen, and closes the booking screen. A
 * rejected reply or network error re-enables submission instead.
 */
package app.priralin.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class BookAppointmentResponseHandler implements CachedApiService.CacheCallback {
    public final BookNewVideoAppointment appointment;

    public BookAppointmentResponseHandler(BookNewVideoAppointment appointment) {
        this.appointment = appointment;}

    @Override
    public void responseFromLive(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Success needs the status key present and true. A missing key or a false value takes
            // the else branch, so the user can submit again.
            if (jsonObject.has("status") &&
                    jsonObject.optBoolean("status")) {
                // The id stays empty when the reply has no appointment object or its id key is
                // absent or null, so callers can get an empty APPOINTMENT_ID.
                String bookingId = "";
                if (jsonObject.has("appointment")) {
                    JSONObject dataObject = jsonObject.getJSONObject("appointment");
                    if (AppUtils.hasNonNullKey(dataObject, "id"))
                        bookingId = dataObject.optString("id");
                }
                AppUtils.showCustomToast(appointment, appointment.getResources().
                        getString(R.string.video_new_video_apointment_booked),
                        Toast.LENGTH_SHORT);
                Intent responseIntent = new Intent();
                responseIntent.putExtra("REFRESH_OR_NOT", true);
                responseIntent.putExtra("APPOINTMENT_ID", bookingId);
                responseIntent.putExtra("IS_APPOINTMENT_PAID",
                        jsonObject.optBoolean
                        ("isAppointmentPaid"));
                // The screen's own requestCode is passed as the result code, and finish() follows
                // so the caller receives this intent at once.
                appointment.setResult(appointment.requestCode, responseIntent);
                appointment.finish();
            } else {
                // isEnabled was set false just before the post, so resetting it here lets the
                // submit button work again.
                appointment.isEnabled = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromCache(String result) {

    }

    @Override
    public void responseFromLiveError(String error) {
        // A failed request also releases the submit guard, so the form can be retried.
        appointment.isEnabled = true;
    }
}
