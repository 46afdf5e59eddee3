/*
 * Shows a list of time slots, each a count of minutes from midnight, as 12-hour labels and tracks
 * the one selected time. The first bind of position 0 with no selection picks that slot and, when
 * a listener is set, writes it into the booking screen reached through the listener. Clicks go to
 * TimingSelectListener, which receives this adapter, the slot value and its holder. clearSelection
 * resets the selection and empties the list, so the next bind of position 0 selects the first slot
 * again.
 */
package app.appointments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.appointments.booking.callbacks.BookNewAppointmentListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

import java.util.ArrayList;

public class TimeSlotAdapter extends RecyclerView.Adapter {

    public ArrayList<Integer> times = new ArrayList<>();

    /**
     * Being null means nothing has been selected yet; that is what triggers the automatic first
     * selection.
     */
    public TimingViewHolder selectedHolder;
    public Integer selectedTime;
    public TimingSelectionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final TimingViewHolder timingViewHolder = (TimingViewHolder) holder;
        final Integer timing = times.get(position);

        // Set selected style to the selected timing
        if (selectedTime != null && selectedTime.intValue() == timing.intValue()) {
            setTimingStyle(timingViewHolder.timeLabel, true);
        } else {
            setTimingStyle(timingViewHolder.timeLabel, false);
        }

        // Select first timing on first time
        if (selectedHolder == null && position == 0) {

            selectedTime = timing;
            selectedHolder = timingViewHolder;
            setTimingStyle(timingViewHolder.timeLabel, true);
            if(listener!= null) {
                // The listener must be a BookNewAppointmentListener, otherwise this cast throws
                // ClassCastException. Its activity receives the slot and is moved to the DATA
                // timings state.
                BookNewAppointmentUpdated bookNewAppointment = ((BookNewAppointmentListener) listener).activity;
                bookNewAppointment.selectedSlot = selectedTime;
                bookNewAppointment.setTimingsState(BookNewAppointmentUpdated.TimingsState.DATA);
            }
        }

        Integer timeInt = timing;
        // For 810 this gives hours 13, hours12 1 and minutes 30, shown as "01:30 PM"; 0 shows
        // "12:00 AM" and 720 shows "12:00 PM".
        int hours = timeInt / 60; //since both are ints, you get an int
        int hours12 = hours % 12;
        hours12 = hours12 == 0 ? 12 : hours12;
        int minutes = timeInt % 60;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
                .append((hours12 < 10 ? "0" : ""))
                .append(hours12).append(":")
                .append((minutes < 10 ? "0" : ""))
                .append(minutes)
                .append(" ")
                .append(hours >= 12 ? "PM" : "AM");

        String timeDisplay = stringBuilder.toString();
        timingViewHolder.timeLabel.setText(timeDisplay);

        // A new listener is created on every bind so it carries this row's current slot and
        // holder.
        timingViewHolder.itemView.setOnClickListener(new TimingSelectListener(this, timing, timingViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int p2) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_timings, parent, false);
        return new TimingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    public final void setTimingStyle(TextView textView, boolean selected) {
        if (selected) {
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.back_timing_pressed));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
        } else {
            textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.back_timing_normal));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.app_label_color_medium));
        }
    }

    public TimeSlotAdapter(TimingSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Also empties the times list; the adapter must be notified afterwards so the RecyclerView
     * drops its rows.
     */
    public void clearSelection() {
        selectedHolder = null;
        selectedTime = null;
        times.clear();
    }

    public class TimingViewHolder extends RecyclerView.ViewHolder {

        public TextView timeLabel;

        public TimingViewHolder(View itemView) {
            super(itemView);
            timeLabel = itemView.findViewById(R.id.tvTiming1);
            LinearLayout linearLayout = itemView.findViewById(R.id.llRoot);
        }
    }

    /**
     * Declares no methods; the adapter casts it to BookNewAppointmentListener to reach the booking
     * screen.
     */
    public interface TimingSelectionListener {
    }
}
