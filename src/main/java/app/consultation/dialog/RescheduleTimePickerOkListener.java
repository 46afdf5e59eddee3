/*
 * Builds the reschedule result when OK is pressed. It reads the day, month and year, the hour, the
 * scaled minute and the notes text from the dialog, passes them to the dialog's listener, then
 * dismisses. Example: 14 March 2024, hour 9 and current minute 2 at interval 15 give "14-3-2024
 * 9:30".
 */
package app.consultation.dialog;

import android.view.View;

public class RescheduleTimePickerOkListener implements View.OnClickListener{
	
	public final RescheduleTimePickerDialog dialog;

	public RescheduleTimePickerOkListener(RescheduleTimePickerDialog dialog){
        this.dialog = dialog;
	};
	
	@Override
	public void onClick(View v) {
		
		// DatePicker months start at 0, hence the +1; the result reads day-month-year, e.g.
		// "5-3-2024".
		String date  = this.dialog.datePicker.getDayOfMonth()+"-"+(this.dialog.datePicker.getMonth()+1)+"-"+this.dialog.datePicker.getYear();
		// the minute spinner shows one entry per interval, so its index is scaled back to minutes
		String time  = this.dialog.timePicker.getCurrentHour()+":"+this.dialog.timePicker.getCurrentMinute() * this.dialog.minuteInterval;
		// Minutes are not zero-padded, so 9:05 gives "9:5".
		dialog.listener.onReschedule(this.dialog.notesEdit.getText().toString(), date+" "+time);
		
		dialog.dismiss();
	}

}
