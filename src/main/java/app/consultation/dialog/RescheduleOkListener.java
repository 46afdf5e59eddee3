/*
 * Builds an unpadded "day-month-year hour:minute" string from the pickers and passes it with the
 * notes text to onReschedule, then dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class RescheduleOkListener implements View.OnClickListener
{
    public final RescheduleDialog  dialog;
    public RescheduleOkListener(RescheduleDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) 
    {
    	int day;
    	int month;
    	int year;
		int hour;
		int minute;
		
		day = dialog.datePicker.getDayOfMonth();
    	// DatePicker months are zero-based, so 1 is added.
    	month = dialog.datePicker.getMonth() + 1;
    	year = dialog.datePicker.getYear();
    	hour = dialog.timePicker.getCurrentHour();
    	minute = dialog.timePicker.getCurrentMinute();
    	
    	// Example: hour 9 and minute 5 give "9:5", not "09:05".
    	this.dialog.callback.onReschedule(this.dialog.notesEditText.getText().toString(), day + "-" + month + "-" + year + " " + hour + ":" + minute*this.dialog.minuteInterval);

            
        dialog.dismiss();         
    }
}
