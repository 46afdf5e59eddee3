package app.consultation.dialog;

import android.view.View;

/**
 * Cancel button of RescheduleTimePickerDialog; closes without calling the reschedule listener.
 */
public class CancelClickListener implements View.OnClickListener{

	
	
	public final RescheduleTimePickerDialog dialog;

	public CancelClickListener(RescheduleTimePickerDialog dialog){
        this.dialog = dialog;
	};
	
	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
	}

}
