/*
 * Negative-button handler for the image dialog: calls negativeClicked on its callback, then
 * dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class ImageDialogNegativeListener implements View.OnClickListener{

	public final ImageShowDialog dialog;

	public ImageDialogNegativeListener(ImageShowDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.callback.negativeClicked();
		dialog.dismiss();
	}

}
