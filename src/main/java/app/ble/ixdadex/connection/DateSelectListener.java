/*
 * Applies the value chosen in the reschedule picker to the fragment's date field, then marks the
 * field invalid with the future-date error when that value lies in the future.
 */
package app.ble.ixdadex.connection;

import app.consultation.dialog.RescheduleTimePickerDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

/** Applies the picked date to the date field and flags future dates. */
public class DateSelectListener implements RescheduleTimePickerDialog.RescheduleListener {

    public final BloodPressureManualEntryFragment owner;

    public DateSelectListener(BloodPressureManualEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReschedule(String codeValue, String nameValue) {
        // The picked nameValue is handed over with both patterns, and the future check parses it
        // as dd-MM-yyyy HH:mm, so the picker has to deliver that format; codeValue is not read.
        owner.dateField.setText(AppUtils.reformatDateWithFallback(nameValue,
                "dd/MMM/yyyy hh:mm a",
                "dd-MM-yyyy HH:mm"));
        if (AppUtils.isDateInFuture(nameValue, "dd-MM-yyyy HH:mm")) {
            owner.dateField.setValidateResult(false, owner.getString(R.string.error_text_future_date));
        }
    }
}
