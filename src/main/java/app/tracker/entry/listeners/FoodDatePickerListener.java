/*
 * Lets the food entry screen pick a date and time through RescheduleTimePickerDialog and writes
 * the choice into dateEditText. The dialog is shown by StringUtils.showDialog with
 * Color.TRANSPARENT and the dialog's own window.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddFoodTrackerEntry;

public class FoodDatePickerListener implements View.OnClickListener {
    public final AddFoodTrackerEntry activity;

    public FoodDatePickerListener(AddFoodTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(activity, false,
                new RescheduleTimePickerDialog.RescheduleListener() {
                    @Override
                    public void onReschedule(String date, String time) {
                        // The dialog's time string uses dd-MM-yyyy HH:mm and is displayed as
                        // dd/MMM/yyyy hh:mm a. The month becomes a short name and 14:30 becomes
                        // 02:30 PM.
                        activity.dateEditText.setText(AppUtils.reformatDateWithFallback(time, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));

                        // The text is set before this check, so a future choice is still shown but
                        // marked invalid with error_text_future_date.
                        if (AppUtils.isDateInFuture(time, "dd-MM-yyyy HH:mm")) {
                            activity.dateEditText.setValidateResult(false, activity.getString(R.string.error_text_future_date));
                        }
                    }
                });
        StringUtils.showDialog(Color.TRANSPARENT, rescheduleDialog.getWindow(), rescheduleDialog);
    }
}
