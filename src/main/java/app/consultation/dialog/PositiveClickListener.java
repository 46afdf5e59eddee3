/*
 * OK handler for VerifyPhoneDialog: it notifies the dialog's listener of the positive choice, then
 * dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener{
	
	
	public final VerifyPhoneDialog dialog;

	public PositiveClickListener(VerifyPhoneDialog dialog){
        this.dialog = dialog;
        

	}

	
	@Override
	public void onClick(View v) {
		
		dialog.listener.positiveClicked();
		dialog.dismiss();
	}

}
