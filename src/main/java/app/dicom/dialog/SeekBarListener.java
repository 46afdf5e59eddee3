/*
 * Loads the frame that matches the seek bar's position, for user drags and programmatic changes
 * alike.
 */
package app.dicom.dialog;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final DicomImageDialog dialog;
    public SeekBarListener(DicomImageDialog dicomImageDialog)
    {
        this.dialog = dicomImageDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps 0-100 to a frame index, e.g. total 50 and progress 30 give (int)(0.5*30) = 15.
        String url = dialog.imageUrl + (int)(dialog.total / 100f * progress);
        dialog.imageLoader.displayImage(url, dialog.imageView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
