package app.health.patient.core.appointments.booking.callbacks;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdatedOld;

import java.util.ArrayList;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

/**
 * Handles the free slots of the picked date: offers them in the time slot dropdown, or shows the
 * no-slot message when there are none. A picked slot is kept as minutes since midnight.
 */
public class AvailableSlotsCallback implements CachedApiService.CacheCallback {
  public final BookNewAppointmentUpdatedOld activity;

  public AvailableSlotsCallback(BookNewAppointmentUpdatedOld activity) {
    this.activity = activity;
  }

  @Override
  public void responseFromLive(String response) {
    // Slots are minutes since midnight for activity.appointmentDate; for example 570 is 9:30.
    ArrayList<Integer> slots = ResourceUtils.parseTimeSlots(response, activity.appointmentDate);
    ArrayList<DropDownModel> options = new ArrayList<>();
    for (Integer slot : slots) {
      DropDownModel dropDownModel = new DropDownModel();
      dropDownModel.setText(AppUtils.formatMinutesAsTime(slot));
      // The raw minutes ride along as the item's object, so appointmentTime later holds text such
      // as "570", not a clock time.
      dropDownModel.setObject(slot);
      options.add(dropDownModel);
    }
    // Once shown, the message stays until a slot is picked; a reply with slots does not hide it
    // here.
    if (options.isEmpty()) {
      activity.errorText.setText(activity.getResources().getString(R.string.book_new_appointment_no_time_slot_avialbale));
      activity.errorText.setVisibility(View.VISIBLE);
    }
    activity.timeSlotDropDown.setOptions(activity, options, new DropDownView.OnDropDownSelectListener() {
      @Override
      public void onSelected(DropDownModel selectedItem) {
        activity.appointmentTime = String.valueOf(selectedItem.getObject());
        activity.timeSlotDropDown.setText(selectedItem.getText());
        activity.timeSlotLabelEdit.setText(selectedItem.getText());
        // Picking any slot clears the no-slot message.
        activity.errorText.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void responseFromCache(String response) {
  }

  @Override
  public void responseFromLiveError(String error) {
  }
}
