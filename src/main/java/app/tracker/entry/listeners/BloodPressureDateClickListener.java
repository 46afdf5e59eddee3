/*
 * Opens a date-time picker when the blood-pressure entry's date field is tapped and writes the
 * picked value into that field for display. If the picked time lies in the future, the field is
 * marked invalid with an error message.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodPresureTrackerEntry;

public class BloodPressureDateClickListener implements View.OnClickListener {
    public final AddBloodPresureTrackerEntry entry;

    public BloodPressureDateClickListener(AddBloodPresureTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(entry, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String doctorId, String scheduleDate) {
                // The picked value is in the "dd-MM-yyyy HH:mm" pattern that the future check
                // below also uses. The display text uses "dd/MMM/yyyy hh:mm a", a 12-hour clock
                // with an am/pm marker.
                String dateSelectedDisplay = AppUtils.reformatDateWithFallback(scheduleDate,
                         "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm");

                entry.dateEditText.setText(dateSelectedDisplay);
                // The text is set first and the field is then marked invalid, so a future time
                // stays visible next to its error message.
                if (AppUtils.isDateInFuture(scheduleDate, "dd-MM-yyyy HH:mm")) {
                    entry.dateEditText.setValidateResult(false, entry.getString(R.string.error_text_future_date));
                }
            }
        });

        // The dialog and its window are passed with Color.TRANSPARENT to StringUtils.showDialog,
        // which displays it.
        Window window = rescheduleDialog.getWindow();
        StringUtils.showDialog(Color.TRANSPARENT, window, rescheduleDialog);
    }
}
