/*
 * Click handler for the camera button of the camera/gallery chooser; it reports the camera choice
 * to the dialog's callback, then closes the dialog.
 */
package app.consultation.dialog;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;

public class CameraClickListener implements RipplesButton.OnRippleClickListener
{
    public final ChooseCameraGalleryDialog  dialog;
    public CameraClickListener(ChooseCameraGalleryDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) 
    {    
    	this.dialog.callback.onCameraSelected();
        this.dialog.dismiss();         
    }
}
