/*
 * Steps through frames 0 to count-1 on a background thread, one per second, while the UI thread
 * shows each frame and moves the seek bar. A mask covers the controls for the whole run, and the
 * button shows a pause icon until the task ends.
 */
package app.dicom.dialog;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.asterdmhealthcare.astereconsult.R;

public class PlaybackTask extends AsyncTask<Void, Integer, Void> {

    public final DicomImageDialog dialog;
    public final int count;
    public final ImageLoader imageLoader;
    public PlaybackTask(DicomImageDialog dicomImageDialog, int count, ImageLoader imageLoader)
    {
        this.dialog =dicomImageDialog;
        this.count = count;
        this.imageLoader=imageLoader;
    }

    @Override
    public Void doInBackground(Void... voids) {
        for (int i=0; i<count; ++i) {
            // Polled once per frame, so clearing playing stops playback within about a second.
            if(!dialog.playing)
                break;
            publishProgress(i);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop goes on.
                e.printStackTrace();
            }
        }
        return null;
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        dialog.maskLayout.setVisibility(View.VISIBLE);
        dialog.playPauseButton.getImageView().setImageResource(R.drawable.vp_gray_pause_icon);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        dialog.maskLayout.setVisibility(View.GONE);
        dialog.playPauseButton.getImageView().setImageResource(R.drawable.vp_gray_play_icon);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Sets the seek bar in percent, e.g. frame 1 of 4 sets 25; this also fires
        // SeekBarListener, which loads frame (int)(total/100f*25).
        dialog.seekBar.setProgress((int) (values[0] / (float) count * 100));
        int value = values[0] / count;
        String url = dialog.imageUrl + values[0];
        imageLoader.displayImage(url, dialog.imageView);
    }
}
