package app.client.base.main.modules.appointments.booking;

import android.view.View;
import android.widget.Toast;

import app.appointments.booking.callbacks.BookingResponseCallback;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * Submits the booking. Checks run in the order service, practice location, date and time slot,
 * and only the first missing one is reported; the reply goes to BookingResponseCallback.
 */
public class SubmitClickListener implements View.OnClickListener {
  public final BookNewAppointmentUpdated activity;

  public SubmitClickListener(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Service and location gaps show a toast; date and slot gaps switch the screen into its
    // NOT_SELECTED states instead.
    if (activity.serviceId == null) {
      AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.book_new_appointment_service_validation), Toast.LENGTH_SHORT);
    } else if (activity.branchId == null) {
      AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.book_new_appointment_branch_validation), Toast.LENGTH_SHORT);
    } else if (activity.selectedDate == null) {
      activity.setDateState(BookNewAppointmentUpdated.DateState.NOT_SELECTED);
    } else if (activity.selectedSlot == null) {
      activity.setTimingsState(BookNewAppointmentUpdated.TimingsState.NOT_SELECTED);
    } else {
      // Logged before the request, so it counts every submit that passed validation, whatever the
      // server later answers.
      activity.setMixPanelEntry(new String[][]{
              {"type", activity.getResources().getString(R.string.Clicked_Submit_button_from_VP_Appointment_Form)}
      });
      // Keys and values are matched by index. type is "2" for a video consultation and "1"
      // otherwise; payOnline is always "1" for video and follows paymentType otherwise. The time is
      // the slot in minutes since midnight.
      String[] name = {"type", "branchId", "employeeId", "serviceOfferingId", "patientId", "appointmentDate", "appointmentTime", "phone", "phoneCallingCode", "bookedBy", "organizationId", "forEmployee", "deviceType", "timezoneOffset", "makeAppointmentFree", "reason", "token", "payOnline", "customAppId"};
      // consultationType must not be null, and for non-video bookings neither may paymentType,
      // since both are dereferenced. The date is sent as zero-padded day/month/year, and the
      // reason exactly as typed, possibly empty.
      String[] value = {(activity.consultationType.equals("VIDEO_CONSULTATION") ? "2" : "1"), activity.branchId, activity.employeeId, activity.serviceId, "-1",
              DateTimeFormatter.ofPattern("dd/MM/yyyy").format(activity.selectedDate.getDate()), String.valueOf(activity.selectedSlot), "", "", "1",
              ContinuousCarePrefs.getOrganizationUuid(activity.getApplicationContext()), "false", "1", AppUtils.getTimezoneOffsetHours(), "false",
              activity.reasonField.getText().toString(), ContinuousCarePrefs.getUserAuthToken(activity),
              (!activity.consultationType.equalsIgnoreCase("VIDEO_CONSULTATION") ? activity.paymentType.toString() : "1"), "-1"};
      new CachedApiService(activity, ApiEndpoints.bookAppointmentUrl, false, activity.loadingView).post(name, value, 1, new BookingResponseCallback(activity));
    }
  }
}
