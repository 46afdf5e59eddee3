/*
 * Positive-button handler for a permission dialog: calls positiveClicked on the dialog's listener,
 * then dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class DialogPositiveListener  implements View.OnClickListener
{
	public final PermissionDialog   dialog;
	
	public DialogPositiveListener(PermissionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.listener.positiveClicked();
		dialog.dismiss();
	}

}
