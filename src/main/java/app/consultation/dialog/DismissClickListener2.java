package app.consultation.dialog;

import android.view.View;

/**
 * Close button of WelcomeDialog.
 */
public class DismissClickListener2 implements View.OnClickListener{
	
	
	public final WelcomeDialog dialog;

	public DismissClickListener2(WelcomeDialog dialog){
        this.dialog = dialog;
	};
	
	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
	}

}
