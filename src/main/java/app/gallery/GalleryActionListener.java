/*
 * Toolbar listener for the gallery screen. Back finishes the screen. The menu button downloads the
 * file at the gallery's url, and DownloadCompleteListener then offers to open it.
 */
package app.gallery;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.gallery.ContinuousCareGallery;

public class GalleryActionListener
implements ToolbarController.ToolbarListener {
    public final ContinuousCareGallery gallery;

    @Override
    public void onBack() {
        this.gallery.finish();
    }

    @Override
    public void onMenuClick() {
        ContinuousCareGallery continuousCareGallery = this.gallery;
        String url = continuousCareGallery.url;
        DownloadCompleteListener downloadCompleteListener = new DownloadCompleteListener(this);
        // The listener keeps a reference back to this object, which OpenFileClickListener later
        // uses to reach the gallery.
        continuousCareGallery.setFileDownloadListiner(url, continuousCareGallery, downloadCompleteListener);
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    public GalleryActionListener(ContinuousCareGallery continuousCareGallery) {
        this.gallery = continuousCareGallery;
    }
}
