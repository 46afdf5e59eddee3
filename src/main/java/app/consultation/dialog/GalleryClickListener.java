/*
 * Gallery-button handler for the camera/gallery chooser: calls onGallerySelected on the dialog's
 * callback, then dismisses the dialog.
 */
package app.consultation.dialog;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;

public class GalleryClickListener implements RipplesButton.OnRippleClickListener
{
    public final ChooseCameraGalleryDialog  dialog;
    public GalleryClickListener(ChooseCameraGalleryDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) 
    { 	this.dialog.callback.onGallerySelected();
        this.dialog.dismiss();         
    }
}
