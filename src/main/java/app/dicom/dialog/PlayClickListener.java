/*
 * Starts slideshow playback of the dialog's frames when the play button is tapped.
 */
package app.dicom.dialog;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.privonex.health.hppatient.customview.button.RipplesButton;

public class PlayClickListener implements RipplesButton.OnRippleClickListener {

    public final DicomImageDialog dialog;
    public PlayClickListener(DicomImageDialog dicomImageDialog)
    {
        this.dialog = dicomImageDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.playing = true;
        // The task keeps the frame count read at tap time, and each tap starts a further task.
        int count = dialog.total;
        ImageLoader imageLoader = dialog.imageLoader;
        new PlaybackTask(dialog, count, imageLoader).execute();
    }
}
