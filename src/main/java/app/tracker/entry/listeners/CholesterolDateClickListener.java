/*
 * Opens a date-time picker for the cholesterol entry screen, writes the chosen moment into the
 * screen's date field in display form, and marks that field invalid with the future-date message
 * when the chosen moment lies ahead of now. The dialog is shown through StringUtils.showDialog
 * with its window and a transparent colour.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;

public class CholesterolDateClickListener implements View.OnClickListener {
    public final AddCholesterolTrackerEntry entry;

    public CholesterolDateClickListener(AddCholesterolTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        RescheduleTimePickerDialog dialog = new RescheduleTimePickerDialog(entry, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override public void onReschedule(String selectedSlot, String selectedDate) {
                // selectedDate arrives in the dd-MM-yyyy HH:mm pattern, as the check below also
                // assumes, and is reformatted with the dd/MMM/yyyy hh:mm a pattern for display.
                entry.dateEditText.setText(AppUtils.reformatDateWithFallback(selectedDate, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
                // The future check parses the raw selectedDate rather than the reformatted text,
                // so it must use the picker's dd-MM-yyyy HH:mm pattern.
                if (AppUtils.isDateInFuture(selectedDate,"dd-MM-yyyy HH:mm"))
                { entry.dateEditText.setValidateResult(false, entry.getString(R.string.error_text_future_date));}
            }
        });
        StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
    }
}
