/*
 * Positive-button handler for the image dialog: calls positiveClicked on its callback, then
 * dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class ImageDialogPositiveListener implements View.OnClickListener{

	public final ImageShowDialog dialog;

	public ImageDialogPositiveListener(ImageShowDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) 
	{
		dialog.callback.positiveClicked();
		dialog.dismiss();
	}

}
