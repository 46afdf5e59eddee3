package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;

import app.consultation.dialog.RescheduleDialog2;
import app.ui.handlers.AppUtils;
import ui.helpers.StringUtils2;

/**
 * Opens the date picker for a pulse entry and writes the chosen date into the date field.
 */
public class PulseDatePickerClickListener implements View.OnClickListener {

    public final AddPulseTrackerEntry entryActivity;

    public PulseDatePickerClickListener(AddPulseTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onClick(View view) {
        RescheduleDialog2 dialog = new RescheduleDialog2(entryActivity, false, new RescheduleDialog2.RescheduleListener() {
            @Override
            public void onReschedule(String errorMsg, String date) {
                // The picker returns "dd-MM-yyyy HH:mm"; the field shows "dd/MMM/yyyy hh:mm a", or
                // falls back when reformatting fails.
                entryActivity.dateEditText.setText(AppUtils.reformatDateWithFallback(date, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
                // A future date is still written into the field but is flagged with an error.
                if (AppUtils.isDateInFuture(date, "dd-MM-yyyy HH:mm")) {
                    entryActivity.dateEditText.setValidateResult(false, entryActivity.getString(R.string.error_text_future_date));
                }
            }
        });
        StringUtils2.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
    }
}
