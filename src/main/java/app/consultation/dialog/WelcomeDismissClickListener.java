/*
 * Dismisses the held WelcomeDialog on any click and does nothing else; the view argument is
 * ignored.
 */
package app.consultation.dialog;

import android.view.View;

/**
 * Close button of WelcomeDialog.
 */
public class WelcomeDismissClickListener implements View.OnClickListener{
	
	
	public final WelcomeDialog dialog;

	public WelcomeDismissClickListener(WelcomeDialog dialog){
        this.dialog = dialog;
	};
	
	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
	}

}
