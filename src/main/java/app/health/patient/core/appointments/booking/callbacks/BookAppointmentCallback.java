package app.health.patient.core.appointments.booking.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdatedOld;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

/**
 * Handles the booking reply: a paid appointment opens the payment gateway, whose result this
 * screen does not wait for; an unpaid one sets the result with the refresh flag, the appointment
 * id and the paid flag. Either way the screen closes. A refused booking shows the server's message
 * and keeps the form open.
 */
public class BookAppointmentCallback implements CachedApiService.CacheCallback {
  public final BookNewAppointmentUpdatedOld activity;

  public BookAppointmentCallback(BookNewAppointmentUpdatedOld activity) {
    this.activity = activity;
  }

  @Override
  public void responseFromLive(String response) {
    try {
      JSONObject js = new JSONObject(response);
      if (js.optBoolean("status")) {
        String appointmentId = "";
        JSONObject appObj = js.optJSONObject("appointment");
        if (appObj != null && AppUtils.hasNonNullKey(appObj, "uuid")) {
          appointmentId = appObj.optString("uuid");
        }
        if (js.optBoolean("isAppointmentPaid")) {
          AppointmentsModel model = BookNewAppointmentUpdatedOld.parseAppointment(activity, response);
          model.setUuid(appointmentId);
          Intent intent = new Intent(activity, AppPaymentGatewayActivity.class);
          intent.putExtra("MODEL", model);
          intent.putExtra("APPOINTMENT_UUID", model.getUuid());
          activity.startActivityForResult(intent, 1996);
        } else {
          AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.new_apointment_booked), Toast.LENGTH_SHORT);
          Intent intent = new Intent();
          intent.putExtra("REFRESH_OR_NOT", true);
          intent.putExtra("APPOINTMENT_ID", appointmentId);
          intent.putExtra("IS_APPOINTMENT_PAID", false);
          activity.setResult(1985, intent);
        }
        activity.finish();
      } else {
        AppUtils.showCustomToast(activity, js.optString("err"), Toast.LENGTH_SHORT);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void responseFromCache(String response) {
  }

  @Override
  public void responseFromLiveError(String error) {
  }
}
