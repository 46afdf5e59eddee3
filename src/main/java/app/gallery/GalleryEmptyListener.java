/*
 * Search-state listener for the gallery that ignores search being opened or closed and keeps no
 * reference to the gallery.
 */
package app.gallery;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.gallery.ContinuousCareGallery;

public class GalleryEmptyListener
implements ToolbarController.SearchStateListener {
    @Override
    public void onSearchClosed() {
    }

    @Override
    public void onSearchOpened() {
    }

    public GalleryEmptyListener(ContinuousCareGallery continuousCareGallery) {
    }
}
