/*
 * Opens a date-time picker from the creatine entry's date field and writes the picked value there
 * in display form. If the picked time lies in the future, the field is marked invalid with an
 * error message.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCreatineTrackerEntry;

public class CreatineDateClickListener implements View.OnClickListener {
    public final AddCreatineTrackerEntry entry;

    public CreatineDateClickListener(AddCreatineTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(entry, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String doctorId, String scheduleDate) {
                // The picked value follows "dd-MM-yyyy HH:mm", the same pattern the future check
                // uses. It is shown as "dd/MMM/yyyy hh:mm a", with a 12-hour clock and am/pm
                // marker.
                String dateSelectedDisplay = AppUtils.reformatDateWithFallback(scheduleDate,
                         "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm");
                entry.dateEditText.setText(dateSelectedDisplay);
                // The error is applied after the text, so the future time remains visible
                // alongside the message.
                if (AppUtils.isDateInFuture(scheduleDate, "dd-MM-yyyy HH:mm")) {
                    entry.dateEditText.setValidateResult(false, entry.getString(R.string.error_text_future_date));
                }
            }
        });

        Window window = rescheduleDialog.getWindow();
        StringUtils.showDialog(Color.TRANSPARENT, window, rescheduleDialog);
    }
}
