/*
 * Turns the live reply of the available-slots request into time-slot dropdown entries for the
 * reschedule dialog. Cached replies and live errors are ignored, so only a successful live reply
 * changes the dropdown.
 */
package app.consultation.dialog;

import android.view.View;

import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import app.util.StringUtils;

public class TimeSlotResponseListener implements CachedApiService.CacheCallback {
    public final RescheduleConsultationDialog bookingDialog;

    public TimeSlotResponseListener(RescheduleConsultationDialog bookingDialog) {
        this.bookingDialog = bookingDialog;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLiveError(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        String date = bookingDialog.reasonText;
        StringBuilder setTimeSlotDropDown = new StringBuilder("setTimeSlotDropDown");
        setTimeSlotDropDown.append(ResourceUtils.parseTimeSlots(response, bookingDialog.reasonText)).toString();
        // Slots are minutes since midnight, judging by how they are split into hours and minutes
        // below.
        ArrayList<Integer> mSlots = ResourceUtils.parseTimeSlots(response, bookingDialog.reasonText);
        ArrayList timeSlot = new ArrayList<>();
        mSlots.toString();
        // With no slots, the no-slots message shows and the dropdown is emptied and disabled;
        // setData below still runs with the empty list, replacing any old entries.
        if (mSlots.isEmpty()) {
            bookingDialog.errorMessageText.setVisibility(View.VISIBLE);

            bookingDialog.timeSlotDropDown.setText("");
            bookingDialog.timeSlotDropDown.setEnabledUpdated(false);
        } else {
            bookingDialog.timeSlotDropDown.setEnabledUpdated(true);
            for (int i = 0; i < mSlots.size(); i++) {
                DropDownModel mSlot = new DropDownModel();
                int slots = mSlots.get(i);
                int hours = slots / 60; //since both are ints, you get an int
                int minutes = slots % 60;
                // 12-hour clock: 810 gives hours 13, minutes 30 and hourslot 1, so "01:30 PM"; 0
                // gives hourslot 0, shown as 12, so "12:00 AM".
                int hourslot = hours % 12;
                if (hourslot == 0) hourslot = 12;
                StringBuilder str = new StringBuilder();
                StringUtils.appendPadded(str, hourslot < 10 ? "0" : "", hourslot, ":");
                StringUtils.appendPadded(str, minutes < 10 ? "0" : "", minutes, " ");
                str.append(hours >= 12 ? "PM" : "AM");
                mSlot.setText(str.toString());
                // The raw minute count is kept as the entry's object for TimeSlotSelectListener to
                // read.
                mSlot.setObject(mSlots.get(i));
                timeSlot.add(mSlot);
            }

        }

        bookingDialog.timeSlotDropDown.setData(timeSlot,bookingDialog.activity, new TimeSlotSelectListener(bookingDialog));

    }
}
