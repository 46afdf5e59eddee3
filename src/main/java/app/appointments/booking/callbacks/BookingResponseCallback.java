/*
 * Handles the server reply to an appointment booking and decides where the booking screen goes
 * next. A reply without status is ignored, and a false status calls failure(). A true status reads
 * the appointment uuid, then either opens the payment gateway or returns a result to the caller,
 * chosen by consultation type. Live errors only hide the progress indicator, and cached replies
 * are ignored.
 */
package app.appointments.booking.callbacks;

import android.content.Intent;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.hplist.doctor.DoctorListFragment;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class BookingResponseCallback implements CachedApiService.CacheCallback {
  public final BookNewAppointmentUpdated activity;

  public BookingResponseCallback(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }


  @Override
  public void responseFromCache(String response) {
  }

  @Override
  public void responseFromLiveError(String response) {
    activity.hideProgress();
  }

  @Override
  public void responseFromLive(String response) {
    try {
      // Stays empty unless the reply has an appointment object with a non-null uuid, so callers
      // can receive an empty APPOINTMENT_ID.
      String appointmentId = "";
      final JSONObject js = new JSONObject(response);

      if (!js.has("status")) {
        return;
      } else if (js.optBoolean("status")) {
        JSONObject appObj = null;
        if(js.has("appointment")){

          appObj = js.getJSONObject("appointment");
          if (AppUtils.hasNonNullKey(appObj,"uuid")) {
            appointmentId = appObj.optString("uuid");
          }
        }
        // When launched from DoctorListRNClass, the home screen is started with CLEAR_TOP and
        // empty extras. If starting it throws, the doctor list's current activity is finished
        // instead. Either way, processing continues below.
        if (activity.fromScreen.equals("DoctorListRNClass")) {
          try {
            Intent intent = new Intent(activity, ContinuousCareHome.class);
            intent.putExtra("IS_NOTIFICATION", true);
            intent.putExtra("MODULE", activity.consultationType);
            intent.putExtra("ID", "");
            intent.putExtra("MODEL", "");
            intent.putExtra("patientUUID", "");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
          } catch (Exception ex) {
            DoctorListFragment.currentActivity.finish();
          }
        }

        // Paid flow: the reply is parsed into a model, its uuid is replaced with the extracted id,
        // and the payment screen is started with request code 1996. This screen then still
        // finishes at the bottom.
        if (js.optBoolean("isAppointmentPaid")) {
          Intent intent = new Intent(activity.activity, AppPaymentGatewayActivity.class);
          AppointmentsModel model = new AppointmentsModel();
          model = BookNewAppointmentUpdated.parseAppointment(activity, response);
          model.setUuid(appointmentId);
          intent.putExtra("MODEL", model);
          intent.putExtra("APPOINTMENT_UUID", model.getUuid());
          activity.startActivityForResult(intent, 1996);

        } else {

          // Example: status true, isAppointmentPaid false and type VIDEO_CONSULTATION sets the
          // result with pickerEndYear as the code, finishes, shows the toast and returns before
          // the shared finish below.
          if (activity.consultationType.equalsIgnoreCase("VIDEO_CONSULTATION")) {
            Intent intent = new Intent();
            intent.putExtra("REFRESH_OR_NOT", true);
            intent.putExtra("APPOINTMENT_ID", appointmentId);
            intent.putExtra("IS_APPOINTMENT_PAID", js.optBoolean("isAppointmentPaid"));
            intent.putExtra("IS_RESPONSE", response);
            activity.setResult(activity.pickerEndYear, intent);
            activity.finish();
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.video_new_video_apointment_booked), Toast.LENGTH_SHORT);
            return;

          } else if (activity.consultationType.equalsIgnoreCase("PHYSICAL_CONSULTATION")) {
            // Physical bookings show the toast first, set the result with pickerStartYear as the
            // code and fall through to the finish below.
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.new_apointment_booked), Toast.LENGTH_SHORT);


            Intent intent = new Intent();
            intent.putExtra("REFRESH_OR_NOT", true);
            intent.putExtra("APPOINTMENT_ID", appointmentId);
            intent.putExtra("IS_APPOINTMENT_PAID", js.optBoolean("isAppointmentPaid"));

            intent.putExtra("IS_RESPONSE", response);
            activity.setResult(activity.pickerStartYear, intent);


          } else {
            // Any other consultation type leaves the screen open with no result set.
            return;
          }
        }
        activity.finish();
      } else if (!js.optBoolean("status")) {
        activity.failure();
      }
    } catch (JSONException e) {
      // A malformed reply is only logged, and the screen is left as it is.
      e.printStackTrace();
    }

  }

}
