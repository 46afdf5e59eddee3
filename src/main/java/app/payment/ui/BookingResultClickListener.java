/*
 * Click handler that ends the booking flow of the billing address activity. It shows a booking
 * toast, returns a result intent carrying the refresh flag, the appointment id and the paid flag,
 * and finishes the activity.
 */
package app.payment.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.payment.AddBillingAddressActivity;

import app.ui.handlers.AppUtils;

/**
 * Determines the result behaviour based on whether the flow is VIDEO_CONSULTATION or
 * PHYSICAL_CONSULTATION, then sets the result intent and finishes.
 */
public class BookingResultClickListener implements RipplesButton.OnRippleClickListener {
    public final AddBillingAddressActivity activity;

    public BookingResultClickListener(AddBillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The type is matched case-insensitively. If the type is neither of the two values,
        // nothing happens and the activity stays open.
        if ((activity.appointmentType.equalsIgnoreCase("VIDEO_CONSULTATION"))) {
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.video_new_video_apointment_booked), Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            // These three extras are identical in both branches, so a reader of the result gets
            // the same keys whichever flow ran.
            intent.putExtra("REFRESH_OR_NOT", true);
            intent.putExtra("APPOINTMENT_ID", activity.appointmentId);
            intent.putExtra("IS_APPOINTMENT_PAID", activity.isAppointmentPaid);
            // The two branches differ only in their toast text and in the result code: maxYear
            // here and minYear in the physical branch.
            activity.setResult(activity.maxYear, intent);
            activity.finish();
        } else if ((activity.appointmentType.equalsIgnoreCase("PHYSICAL_CONSULTATION"))) {
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.new_apointment_booked), Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.putExtra("REFRESH_OR_NOT", true);
            intent.putExtra("APPOINTMENT_ID", activity.appointmentId);
            intent.putExtra("IS_APPOINTMENT_PAID", activity.isAppointmentPaid);
            activity.setResult(activity.minYear, intent);
            activity.finish();
        }

    }
}
