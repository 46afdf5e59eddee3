/*
 * Opens a date picker for RescheduleConsultationDialog that starts at today's date and allows no
 * earlier day. The chosen date goes to a DateSetListener bound to that dialog.
 */
package app.consultation.dialog;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class OpenPickerClickListener implements View.OnClickListener{


	
	public final RescheduleConsultationDialog owner;
	
	public OpenPickerClickListener(RescheduleConsultationDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View view) {

			// Get Current Date
			final Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so January is
			// passed as 0.
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);


			DatePickerDialog datePickerDialog = new DatePickerDialog(owner.getContext(),  new DateSetListener(owner), mYear, mMonth, mDay);
			//Reschedule date should not be before current date
			datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			datePickerDialog.show();


	}

}
