package appointment.holder;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;

/**
 * Simple holder for appointment week/time views.
 * Not a RecyclerView ViewHolder -- plain Java class used manually with inflated views.
 *
 * Field-to-resource mapping:
 *   weekText  -> R.id.textViewAppointmentWeek
 *   timeText  -> R.id.textViewAppointmentTime
 */
public class AppointmentTimeViewHolder {

    public MediumTextViewSecondary weekText;
    public MediumTextViewSecondary timeText;

    /**
     * Unlike the RecyclerView holder, nothing recycles this object; the caller keeps it alongside
     * the inflated view.
     */
    public AppointmentTimeViewHolder(View view) {
        weekText = view.findViewById(R.id.textViewAppointmentWeek);
        timeText = view.findViewById(R.id.textViewAppointmentTime);
    }
}
