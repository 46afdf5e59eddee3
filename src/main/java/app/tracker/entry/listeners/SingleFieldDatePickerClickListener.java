/*
 * Each click builds a new reschedule picker bound to the single-field form and shows it with a
 * transparent background. When the user picks, the picker writes the reformatted time into the
 * date field and flags the field when that time lies in the future.
 */
package app.tracker.entry.listeners;

import android.graphics.Color;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

/**
 * Opens the date and time picker for a single-field tracker entry.
 */
public class SingleFieldDatePickerClickListener implements View.OnClickListener {
    public final AddTrackerSingleField field;

    public SingleFieldDatePickerClickListener(AddTrackerSingleField field) {
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is created on every click, so no picker state carries over between
        // openings.
        RescheduleTimePickerDialog rescheduleDialog = new RescheduleTimePickerDialog(field, false, new RescheduleTimePickerDialog.RescheduleListener() {
            @Override
            public void onReschedule(String date, String time) {
                // The picked time arrives as "dd-MM-yyyy HH:mm" and is shown as "dd/MMM/yyyy hh:mm
                // a", for example 05-03-2024 14:30 becomes 05/Mar/2024 02:30 PM.
                field.dateEdit.setText(AppUtils.reformatDateWithFallback(time, "dd/MMM/yyyy hh:mm a", "dd-MM-yyyy HH:mm"));
                // Only a future time sets an error; a later past choice does not clear an earlier
                // error here.
                if (AppUtils.isDateInFuture(time, "dd-MM-yyyy HH:mm")) {
                    // The error text comes from the form's own string resources, through the
                    // field's getString.
                    field.dateEdit.setValidateResult(false, field.getString(R.string.error_text_future_date));
                }
            }
        });
        StringUtils.showDialog(Color.TRANSPARENT, rescheduleDialog.getWindow(), rescheduleDialog);
    }
}
