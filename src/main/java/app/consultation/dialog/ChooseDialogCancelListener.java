/*
 * Cancel-button handler for the camera/gallery chooser: calls negativeClicked on the dialog's
 * callback, then dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class ChooseDialogCancelListener implements View.OnClickListener
{
    public final ChooseCameraGalleryDialog  dialog;
    public ChooseDialogCancelListener(ChooseCameraGalleryDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) 
    {    
    	this.dialog.callback.negativeClicked();
        this.dialog.dismiss();         
    }
}
