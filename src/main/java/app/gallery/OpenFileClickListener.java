/*
 * Snackbar action that opens a downloaded gallery file by name with AppUtils.openFileWithViewer,
 * passing the gallery screen reached through GalleryActionListener.
 */
package app.gallery;

import android.view.View;

import app.ui.handlers.AppUtils;

public final class OpenFileClickListener
implements View.OnClickListener {
    public final GalleryActionListener gallery;
    public final String fileName;

    @Override
    public final void onClick(View view) {
        AppUtils.openFileWithViewer(this.gallery.gallery, this.fileName);
    }

    public OpenFileClickListener(GalleryActionListener galleryActionListener, String fileName) {
        this.gallery = galleryActionListener;
        this.fileName = fileName;
    }
}
