/*
 * Runs when a gallery file download finishes. It shows a long snackbar on the gallery's base
 * layout whose open action passes the downloaded file name to OpenFileClickListener.
 */
package app.gallery;

import com.asterdmhealthcare.astereconsult.R;
import com.google.android.material.snackbar.Snackbar;
import com.privonex.health.hppatient.controller.BaseActivity;

public final class DownloadCompleteListener
implements BaseActivity.FileDownloadListiner {
    public final GalleryActionListener galleryListener;

    @Override
    public final void downLoadCompleted(String fileName) {
        GalleryActionListener galleryActionListener = this.galleryListener;
        Snackbar snackbar = Snackbar.make(galleryActionListener.gallery.getBaseLayout(), R.string.file_downloaded, Snackbar.LENGTH_LONG);
        // Each snackbar's action holds the file name from its own callback.
        snackbar.setAction(R.string.open, new OpenFileClickListener(galleryActionListener, fileName));
        snackbar.show();
    }

    public DownloadCompleteListener(GalleryActionListener galleryActionListener) {
        this.galleryListener = galleryActionListener;
    }
}
