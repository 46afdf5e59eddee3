/*
 * Closes the date-time reschedule dialog without calling its listener, so nothing is reported.
 */
package app.consultation.dialog;

import android.view.View;

public class DatePickerCancelListener implements View.OnClickListener {
    public final DateTimeRescheduleDialog dialog;

    public DatePickerCancelListener(DateTimeRescheduleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
