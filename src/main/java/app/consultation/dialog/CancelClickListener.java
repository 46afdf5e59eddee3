package app.consultation.dialog;

import android.view.View;

/**
 * Cancel button of RescheduleDialog2; closes without calling the reschedule listener.
 */
public class CancelClickListener implements View.OnClickListener{

	
	
	public final RescheduleDialog2 dialog;

	public CancelClickListener(RescheduleDialog2 dialog){
        this.dialog = dialog;
	};
	
	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
	}

}
