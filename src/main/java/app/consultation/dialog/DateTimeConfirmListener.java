/*
 * Reads the reschedule dialog's pickers and notes, sends them to its listener as a notes string
 * and a date-time string, then closes the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class DateTimeConfirmListener implements View.OnClickListener {
    public final DateTimeRescheduleDialog dialog;

    public DateTimeConfirmListener(DateTimeRescheduleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int day = this.dialog.datePicker.getDayOfMonth();
        // DatePicker months are zero-based, so adding 1 gives 1 to 12.
        int month = this.dialog.datePicker.getMonth() + 1;
        int year = this.dialog.datePicker.getYear();
        int hour = this.dialog.timePicker.getCurrentHour();
        int minute = this.dialog.timePicker.getCurrentMinute();
        // No zero padding is added: day 5, month 3, hour 9 and minute 7 with minuteStep 1 give
        // 5-3-year 9:7, with the year in its place.
        this.dialog.listener.onSelected(this.dialog.notesEditText.getText().toString(), "" + day + "-" + month + "-" + year + " " + hour + ":" + (this.dialog.minuteStep * minute));
        this.dialog.dismiss();
    }
}
