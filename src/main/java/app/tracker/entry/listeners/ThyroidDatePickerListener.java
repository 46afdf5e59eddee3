/*
 * Provides the date and time picker for the thyroid entry screen. A click opens
 * RescheduleTimePickerDialog, shown with a transparent window via StringUtils.showDialog, and the
 * selection is written into dateEditText.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddThyroidTrackerAdd;

public class ThyroidDatePickerListener implements View.OnClickListener {
    public final AddThyroidTrackerAdd activity;

    public ThyroidDatePickerListener(AddThyroidTrackerAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(activity, false,
                new RescheduleTimePickerDialog.RescheduleListener() {
                    @Override
                    public void onReschedule(String date, String time) {
                        // The dialog returns time as dd-MM-yyyy HH:mm, and the field shows it as
                        // dd/MMM/yyyy hh:mm a, with a short month name and 12-hour time.
                        activity.dateEditText.setText(AppUtils.reformatDateWithFallback(time, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));

                        // The value is displayed first, and a time in the future then gets
                        // error_text_future_date set on dateEditText as a failed validation.
                        if (AppUtils.isDateInFuture(time, "dd-MM-yyyy HH:mm")) {
                            activity.dateEditText.setValidateResult(false, activity.getString(R.string.error_text_future_date));
                        }
                    }
                });
        StringUtils.showDialog(Color.TRANSPARENT, rescheduleDialog.getWindow(), rescheduleDialog);
    }
}
