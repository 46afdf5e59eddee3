/*
 * Negative-button handler for a permission dialog: calls negativeClicked on the dialog's listener,
 * then dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class DialogNegativeListener  implements View.OnClickListener
{
	public final PermissionDialog   dialog;

	public DialogNegativeListener(PermissionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.listener.negativeClicked();
		dialog.dismiss();
	}

}
