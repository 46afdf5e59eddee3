/*
 * Handles a tap on a TimeSlotAdapter time slot. The previously selected holder's label is reset to
 * the unselected style. The tapped position and holder then become the adapter's selection, and
 * their label gets the selected style. If the adapter has a listener, it is cast to
 * BookNewAppointmentListener. Its booking activity then receives the selected slot and switches
 * its timings state to DATA.
 */
package app.appointments.adapter;

import android.view.View;

import app.appointments.booking.callbacks.BookNewAppointmentListener;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public final class TimingSelectListener implements View.OnClickListener {

    public final TimeSlotAdapter parent;

    public final TimeSlotAdapter.TimingViewHolder item;

    public final Integer position;

    public TimingSelectListener(TimeSlotAdapter parent, Integer position, TimeSlotAdapter.TimingViewHolder item) {
        this.parent = parent;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        TimeSlotAdapter parent = this.parent;
        Integer position = this.position;
        TimeSlotAdapter.TimingViewHolder item = this.item;
        if (parent.selectedHolder != null) {
            parent.setTimingStyle(parent.selectedHolder.timeLabel, false);
        }

        parent.selectedTime = position;
        parent.selectedHolder = item;

        parent.setTimingStyle(item.timeLabel, true);


        if (parent.listener != null) {
            // Any listener of another type throws ClassCastException here.
            BookNewAppointmentListener listener = (BookNewAppointmentListener) parent.listener;
            BookNewAppointmentUpdated activity = listener.activity;

            activity.selectedSlot = parent.selectedTime;

            listener.activity.setTimingsState(BookNewAppointmentUpdated.TimingsState.DATA);
        }
    }
}
