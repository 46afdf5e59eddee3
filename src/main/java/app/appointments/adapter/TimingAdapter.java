package app.appointments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import appointment.holder.AppointmentTimeViewHolder;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentTimingModel;

import java.util.ArrayList;

/**
 * Feeds a ListView with one row per AppointmentTimingModel, showing its week and time. The list
 * from the constructor is kept by reference, so getCount and getView reflect later changes to it
 * once the list view redraws. Rows are recycled: a layout is inflated and tagged with a new
 * AppointmentTimeViewHolder only when no convertView is offered. Otherwise the holder stored in
 * the tag is reused.
 */
public class TimingAdapter extends BaseAdapter {
    public ArrayList<AppointmentTimingModel> timings;
    public LayoutInflater inflater;

    public TimingAdapter(BaseActivity context, ListView lstDateListView, ArrayList<AppointmentTimingModel> timModels) {
        timings = timModels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return timings.size();
    }

    @Override
    public Object getItem(int pos) {
        return timings.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppointmentTimeViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.adapter_appointment_timing_view_row, null);
            holder = new AppointmentTimeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppointmentTimeViewHolder) convertView.getTag();
        }
        holder.weekText.setText(timings.get(position).getWeek());
        holder.timeText.setText(timings.get(position).getTime());

        return convertView;
    }

}
