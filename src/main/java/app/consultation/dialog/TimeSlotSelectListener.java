/*
 * Handles a picked time slot: it shows the slot as 12-hour text in the dialog's slot label and
 * stores its minute count as text for the submit call.
 */
package app.consultation.dialog;

import android.view.View;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

import app.util.StringUtils;

public class TimeSlotSelectListener implements DropDownView.OnDropDownSelectListener {
    public final RescheduleConsultationDialog bookingDialog;

    public TimeSlotSelectListener(RescheduleConsultationDialog bookingDialog) {
        this.bookingDialog = bookingDialog;
    }

    @Override
    public void onSelected(DropDownModel model) {
        bookingDialog.timeSlotLabel.setVisibility(View.VISIBLE);
        // The object is the Integer minute count set when the dropdown was filled; 540 shows as
        // "09:00 AM" and is stored as "540".
        Integer slots = (Integer) model.getObject();
        int hours = slots / 60; //since both are ints, you get an int
        int minutes = slots % 60;
        int hourslot = hours % 12;
        if (hourslot == 0) hourslot = 12;
        StringBuilder str = new StringBuilder();
        StringUtils.appendPadded(str, hourslot < 10 ? "0" : "", hourslot, ":");
        StringUtils.appendPadded(str, minutes < 10 ? "0" : "", minutes, " ");
        str.append(hours >= 12 ? "PM" : "AM");
        String slotTime = str.toString();
        bookingDialog.timeSlotLabel.setText(slotTime);
        String key = "TimeSlot" + model.getObject();
        // BookingSubmitListener passes this string on to onReschedule.
        bookingDialog.timeSlotText = model.getObject().toString();
    }
}
