/*
 * Cancel handler for VerifyPhoneDialog: it tells the dialog's listener about the negative choice
 * first, then dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener{
	
	
	public final VerifyPhoneDialog dialog;

	public NegativeClickListener(VerifyPhoneDialog dialog){
        this.dialog = dialog;
        
	}

	@Override
	public void onClick(View v) {
		
		this.dialog.listener.negativeClicked();
		this.dialog.dismiss();
	}

}
